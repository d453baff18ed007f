/*
 * Wraps a count and a nullable list of GoldTask115Broadcast records; nothing ties count to the
 * list size.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GoldTask115BroadcastData {

  var count = 0
  var list: ArrayList<GoldTask115Broadcast>? = null

}
