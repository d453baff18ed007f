/*
 * Task detail whose only field is a nullable list of GoldTask104Per entries.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask104 {
    var award: List<GoldTask104Per>? = null
}
