/*
 * Holds four optional Units slots, thousands, hundreds, tens and units, all null until set.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class CardTask {
    var thousands: Units? = null
    var hundreds: Units? = null
    var tens: Units? = null
    var units: Units? = null
}
