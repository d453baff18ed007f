/*
 * One goods entry holding an id and an award amount, both zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask113Good {
    var award: Int = 0
    var id: Int = 0
}
