/*
 * Holds an extract_id, 0 by default, and a String type that defaults to "1".
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class CashOut {
    var extract_id: Int = 0
    var type: String = "1"
}
