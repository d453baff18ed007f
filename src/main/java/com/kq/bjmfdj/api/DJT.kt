/*
 * Holds a list payload and its count; both stay null until set.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

@Keep
class DJT<T> {
    var list: T? = null

    var count: Int? = null
}
