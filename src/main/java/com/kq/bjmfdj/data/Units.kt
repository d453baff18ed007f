/*
 * Holds ecpm, an is_ad flag, a status and a coin amount, which start at zero or false.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class Units {
    var ecpm = 0
    var is_ad = false
    var status = 0
    var coin = 0
}
