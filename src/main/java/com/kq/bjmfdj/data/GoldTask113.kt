/*
 * Task detail listing goods, residue_times and times counts, a goods_id, and extra GoldTask109Per
 * entries.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask113 {
    var goods: List<GoldTask113Good>? = null
    var residue_times: Int = 0
    var times: Int = 0
    var goods_id: Int = 0
    var extra_list: List<GoldTask109Per>? = null
}
