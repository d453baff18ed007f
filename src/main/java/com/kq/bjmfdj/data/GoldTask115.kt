/*
 * Groups two nullable lists, extra entries and goods, with a times counter. The lists stay null
 * until assigned, so readers must null-check them.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask115 {

  var extra_list: MutableList<GoldTask115Extra>? = null
  var goods_list: MutableList<GoldTask115Good>? = null
  var times = 0
}
