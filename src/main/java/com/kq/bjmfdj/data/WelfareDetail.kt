/*
 * Pairs a time_bucket label with a value; both are nullable strings.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class WelfareDetail {

    var time_bucket: String? = null
    var value: String? = null
}
