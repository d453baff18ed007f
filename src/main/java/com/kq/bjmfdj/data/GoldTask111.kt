/*
 * Has the same fields as GoldTask110, plus a second text field, str1, beside str.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask111 {
    var schedule: List<GoldTaskSchedulePerDay>? = null
    var str: String = ""
    var str1: String = ""
    var status: Int = 0
}
