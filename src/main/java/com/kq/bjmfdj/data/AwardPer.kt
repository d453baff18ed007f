/*
 * Pairs a Float award with a day, both zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class AwardPer {
    var award: Float = 0.0f
    var day: Int = 0
}
