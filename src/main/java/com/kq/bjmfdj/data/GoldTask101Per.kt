/*
 * One award step with award, duration and status integers, all defaulting to zero.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask101Per {
    var award: Int = 0
    var duration: Int = 0
    var status: Int = 0
}
