/*
 * Holds index and welfare switches, both false by default, and an optional WelfareDetail.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class AdBean {
    var index = false
    var welfare = false
    var welfare_detail: WelfareDetail? = null
}
