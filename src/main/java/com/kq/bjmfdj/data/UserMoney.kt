/*
 * Holds the sign-in day and check, the coin and amount balances, the exchange rate text, the
 * withdrawal options and the is_zfb and is_wx flags.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class UserMoney {
    var sign_day = 0

    //签到
    var sign_check = 0
    var coin = 0
    var amount = 0f
    var str = ""
    var exchange_rate = ""
    var list: List<UserGetMoneyPer>? = null
    var close_extract = 0 //提现开关
    var is_zfb = false
    var is_wx = false
}
