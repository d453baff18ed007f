/*
 * Mutable settings with defaults: banner_status 1, play_start_ad 0, play_ad_interval 2, free_num 5
 * and unlock_num 6.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GlobalConfig {
    var banner_status = 1
    var play_start_ad = 0
    /** 每看几集出现一次广告 */
    var play_ad_interval = 2
    /** 可以免费看几次 */
    var free_num = 5
    /**
     * 广告解锁周期
     */
    var unlock_num = 6
}
