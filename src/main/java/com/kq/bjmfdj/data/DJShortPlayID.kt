/*
 * Wraps one shortplay_id, which defaults to 0.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class DJShortPlayID {
    var shortplay_id: Int = 0
}
