/*
 * One award slot with start and end strings; status starts at 1, not 0.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask104Per {
    var award: Int = 0
    var id: Int = 0
    var status: Int = 1
    var start: String = ""
    var end: String = ""
}
