/*
 * One entry pairing an award amount with a status code, both zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask102Per {
    var award: Int = 0
    var status: Int = 0
}
