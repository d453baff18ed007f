/*
 * One schedule step holding award, status and times integers, all zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask109Per {
    var award: Int = 0
    var status: Int = 0
    var times: Int = 0
}
