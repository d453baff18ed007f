/*
 * Task detail wrapping a CardTask, plus last_time text, an interval duration and a schedule count.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask103 {
    var detail: CardTask? = null
    var last_time: String? = ""
    var interval_duration: Int = 0
    var schedule: Int = 0
}
