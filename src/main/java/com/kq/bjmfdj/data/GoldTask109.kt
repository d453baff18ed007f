/*
 * Task detail with a GoldTask109Per schedule list, a text field and a times count.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask109 {
    var schedule: List<GoldTask109Per>? = null
    var str: String = ""
    var times: Int = 0
}
