/*
 * Pairs a count with a nullable list of entries; count is stored separately and is not taken from
 * the list size.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class TreasureLogData {
    var count = 0
    var list :List<TreasureLogBean>?=null
}
