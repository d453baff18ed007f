/*
 * Pairs an Int award with a day and an is_ad flag, all zero or false by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class Award {
    var award: Int = 0
    var day: Int = 0
    var is_ad: Boolean = false
}
