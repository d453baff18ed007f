/*
 * Immutable request of nine required strings, including channel, version, device model, system and
 * network type.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class AddInstallRequest(
    val code: String,
    val channel: String,
    val version: String,
    val phone_brand: String,
    val phone_type: String,
    val system: String,
    val resolution_ratio: String,
    val network_type: String,
    val is_get: String
)
