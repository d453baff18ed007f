/*
 * Adds a detail payload of type T to the shared gold task fields; the payload is null until set.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask<T> : GoldBaseData() {
    var detail: T? = null
}
