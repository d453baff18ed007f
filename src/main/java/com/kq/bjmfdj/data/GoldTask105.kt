/*
 * Tracks last_time, today_count and an interval duration that defaults to 180.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask105 {
    var last_time: String = ""
    var interval_duration: Int = 180
    var today_count: Int = 0
}
