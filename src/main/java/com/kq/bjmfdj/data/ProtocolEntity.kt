/*
 * Holds one protocol record with its id, version, text content and type, all nullable until set.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class ProtocolEntity {
    var id: Int? = null
    var version: String? = null
    var content: String? = null
    var type: String? = null

    override fun toString(): String {
        return "ProtocolEntity(id=$id, version=$version, content=$content, type=$type)"
    }
}
