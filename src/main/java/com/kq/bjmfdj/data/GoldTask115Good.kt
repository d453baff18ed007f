/*
 * A goods entry with a numeric id and award text, zero and empty by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask115Good {

  var id = 0
  var award = ""


}
