/*
 * Task detail whose only field is a nullable list of GoldTask101Per entries.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask101 {
    var award: List<GoldTask101Per>? = null
}
