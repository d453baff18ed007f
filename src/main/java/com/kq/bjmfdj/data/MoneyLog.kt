/*
 * Pairs a count with a nullable list of MoneyLogPer entries; the count is stored apart from the
 * list size.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class MoneyLog {

  var count = 0
  var list: MutableList<MoneyLogPer>? = null
}
