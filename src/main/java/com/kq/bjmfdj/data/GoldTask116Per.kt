/*
 * An award entry with a float amount, type, status, ad flag, three text fields and viewType, all
 * defaulting to zero, false or empty.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask116Per {
  var award = 0f
  var type = 0
  var status = 0
  var is_ad = false
  var str1 = ""
  var str2 = ""
  var str3 = ""
  var viewType = 0
}
