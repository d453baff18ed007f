/*
 * Pairs a date string with an integer status; toString quotes only the date.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask114Schedule {

  var date = ""
  var status = 0

  override fun toString(): String {
    return "GoldTask114Schedule(date='$date', status=$status)"
  }
}
