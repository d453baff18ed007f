/*
 * Task detail with a GoldTaskSchedulePerDay schedule list, a text field and a status.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask110 {
    var schedule: List<GoldTaskSchedulePerDay>? = null
    var str: String = ""
    var status: Int = 0
}
