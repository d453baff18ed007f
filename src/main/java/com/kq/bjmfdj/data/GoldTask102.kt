/*
 * Task detail with a nullable list of GoldTask102Per entries and a schedule count.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask102 {
    var award: List<GoldTask102Per>? = null
    var schedule: Int = 0
}
