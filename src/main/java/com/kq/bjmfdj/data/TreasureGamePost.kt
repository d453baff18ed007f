/*
 * Wraps one times count that is fixed once the object is constructed.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class TreasureGamePost {
    val times: Int

    constructor(times: Int) {
        this.times = times
    }
}
