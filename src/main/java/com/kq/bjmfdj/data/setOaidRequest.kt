/*
 * A request body with an oaid and a code; both must be non-null strings.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class setOaidRequest (val oaid: String,val code: String)
