/*
 * One entry with status, times and award text, defaulting to zero or empty.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask115Extra {

  var status = 0
  var times = 0
  var award = ""


}
