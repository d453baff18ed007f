/*
 * One log entry: an id, a numeric type, a date and a goods name.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class TreasureLogBean {
    var id: Int = 0
    var type: Int = 0
    var date = ""
    var goods_name = ""
}
