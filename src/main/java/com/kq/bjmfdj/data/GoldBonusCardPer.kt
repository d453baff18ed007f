/*
 * A plain data holder for one card item, with stock and limit counts and two price fields.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

//卡
@Keep
class GoldBonusCardPer {
    var duration: Int = 0
    var id: Int = 0
    var limit: Int = 0
    var name: String = ""

    var oprice: Float = 0F

    var price: Float = 0F
    var icon: String = ""
    var stock: Int = 0
    var discount:String = ""
}
