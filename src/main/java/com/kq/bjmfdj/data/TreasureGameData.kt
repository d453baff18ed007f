/*
 * Holds a nullable list of goods ids, which is null until assigned.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TreasureGameData {
    var goods_ids: ArrayList<Int>? = null
}
