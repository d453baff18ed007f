/*
 * Result fields: status starts at 1, balance at 0.0f, and order_no and package_info as empty
 * strings.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class CashOutResult {
    var status: Int = 1
    var balance = 0.0f
    var order_no = ""
    var package_info: String = ""
}
