/*
 * Holds the user's profile, token and balances, plus a card whose ratio and expiry time feed two
 * helpers: one scales gold and the other formats the remaining card time.
 */
package com.kq.bjmfdj.data

import android.annotation.SuppressLint
import androidx.annotation.Keep

@Keep
class UserInfoEntity {
    var account = ""
    var nickname = ""
    var avatar = ""
    var token = ""
    var amount = 0f
    var gender = 0
    var type = ""
    var user_id = 0
    var id = 0

    var coin = 0
    var str = ""

    var card_str = ""
    var card_ratio = 0f
    var card_expire_time = 0
    /**
     * Multiplies gold by card_ratio and rounds up, or returns 0 when no ratio is set; for example,
     * 15 gold at 0.1 gives ceil(1.5) = 2.
     */
    fun getRatioGold(gold: Int): Int {
        if (card_ratio == 0f) {
            return 0
        }
        return kotlin.math.ceil(gold * card_ratio).toInt()
    }

    @SuppressLint("DefaultLocale")
    fun getRemainingGoldRatioTime(): String {
        if (card_expire_time == 0) {
            return ""
        }
        // remaining minutes until the card expires
        val c = System.currentTimeMillis() / 1000
        val t = (card_expire_time - c) / 60
        val time: String

        // From 60 minutes upward it shows hours with one decimal, so 90 minutes gives 1.5小时. Below
        // that it shows whole minutes, and an expiry in the past gives a negative count.
        if (t >= 60) {
            val h: Float = (t / 60.0).toFloat()
            time = "${String.format("%.1f", h)}小时"
        } else {
            time = String.format("%d分钟", t.toInt())
        }

        return time
    }
}
