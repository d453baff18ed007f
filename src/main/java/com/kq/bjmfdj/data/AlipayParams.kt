/*
 * Mutable holder for a type and an auth_code, both empty strings until set.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class AlipayParams {
    var type: String = ""
    var auth_code: String = ""
}
