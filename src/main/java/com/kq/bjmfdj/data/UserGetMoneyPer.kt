/*
 * One withdrawal option with an amount, extract_id and times, all zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class UserGetMoneyPer {
    var amount = 0f
    var extract_id = 0
    var times = 0
}
