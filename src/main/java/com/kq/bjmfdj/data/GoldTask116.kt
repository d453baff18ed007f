/*
 * Two text fields and a duration string, plus a nullable list of GoldTask116Per award entries.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask116 {

  var str = ""
  var str1 = ""
  var duration = ""

  var award: MutableList<GoldTask116Per>? = null


}
