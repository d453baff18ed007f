/*
 * One money log row: id, remark, and the amount and creation time held as strings.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class MoneyLogPer {

  var id = 0
  var remark = ""
  var num = ""
  var create_time = ""
}
