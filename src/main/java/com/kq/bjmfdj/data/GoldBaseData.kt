/*
 * Shared fields of a gold task, with snake_case names; sort defaults to -1 and award_type to 1,
 * while the other numbers start at zero and the ad id strings start as null.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
open class GoldBaseData {
    @Keep
    var id: Int = 0

    @Keep
    var base_id: Int = 0

    //基础广告
    @Keep
    var base_ad: Int = 0
    var base_ad_id: String? = null

    //基础奖励
    @Keep
    var base_award: Float = 0f

    //升级广告
    @Keep
    var upgrade_ad: Int = 0
    var upgrade_ad_id: String? = null

    //升级奖励
    @Keep
    var upgrade_award: Int = 0

    //名称
    @Keep
    var name: String = ""

    //奖励类型
    @Keep
    var award_type: Int = 1

    //页面展示ui
    @Keep
    var award_show: String = ""

    //排序
    @Keep
    var sort = -1

}
