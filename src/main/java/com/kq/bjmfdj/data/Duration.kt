/*
 * Holds user_duration and new_duration as Ints, both 0 by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class Duration {
    var user_duration: Int = 0
    var new_duration: Int = 0
}
