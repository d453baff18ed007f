/*
 * Holds params and sign strings, both empty until set.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class CsjLoginParams {
    var params: String = ""
    var sign: String = ""
}
