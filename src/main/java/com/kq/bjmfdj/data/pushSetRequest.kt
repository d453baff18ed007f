/*
 * A request body with one jg_id, which is null when no argument is given.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class pushSetRequest (val jg_id: String? = null)
