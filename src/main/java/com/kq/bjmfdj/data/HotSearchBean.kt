/*
 * Holds two nullable RecommendBean lists, one under man and one under female; toString prints an
 * unset list as null.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class HotSearchBean {

  var man: MutableList<RecommendBean>? = null
  var female: MutableList<RecommendBean>? = null

  override fun toString(): String {
    return "HotSearchBean(man=$man, female=$female)"
  }
}
