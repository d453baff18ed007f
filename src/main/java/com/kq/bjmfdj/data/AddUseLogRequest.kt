/*
 * Immutable usage-log request of device, version and network strings, with the duration also
 * passed as a string.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class AddUseLogRequest(
    val code: String,
    val version: String,
    val phone_brand: String,
    val phone_type: String,
    val system: String,
    val resolution_ratio: String,
    val network_type: String,
    val duration: String
)
