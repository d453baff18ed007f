/*
 * Task detail holding a nullable award list plus day and status integers.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask100 {
    var award: List<Award>? = null
    var day: Int = 0
    var status: Int = 0
}
