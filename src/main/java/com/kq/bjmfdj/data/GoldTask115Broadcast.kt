/*
 * One broadcast record with a numeric id and user id, plus goods name and creation time as text.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask115Broadcast {

  var id = 0
  var user_id = 0
  var goods_name = ""
  var create_time = ""


}
