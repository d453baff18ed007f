/*
 * Two parameters: ug_param1, a Long starting at 0, and ug_param2, an Int starting at 1.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class OAIDReturnJLParams {

  var ug_param1 = 0L
  var ug_param2 = 1


}
