/*
 * A per-day schedule record holding a times counter, status and date string.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTaskSchedulePerDay {
  var times = 0
  var status = 0
  var date = ""
}
