/*
 * An immutable body with a single Int id, fixed at construction.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class OneIntPost(val id: Int)
