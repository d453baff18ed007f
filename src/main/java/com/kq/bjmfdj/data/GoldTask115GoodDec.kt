/*
 * Holds the same id and award fields as GoldTask115Good, plus an integer icon that defaults to
 * zero.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask115GoodDec {

  var id = 0
  var icon = 0
  var award = ""


}
