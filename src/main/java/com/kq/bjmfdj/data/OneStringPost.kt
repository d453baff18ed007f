/*
 * An immutable body with a single String data field, fixed at construction.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class OneStringPost(val data: String)
