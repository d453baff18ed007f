package app.promo

import androidx.constraintlayout.helper.widget.a_2
import app.countdown.CountdownTagInfo
import app.countdown.EasyCountdown
import app.countdown.TagInfo
import ads.AnalyticsLogger
import app.crash.util.AppUtils
import com.kq.bjmfdj.ui.main.MainActivity

class PromoConfig {

    var activity: MainActivity? = null

    var type: PromoType? = null

    var adConfig: EasyCountdown? = null

    var bannerTag: TagInfo? = null

    var countdownTag: CountdownTagInfo? = null

    var counter: Int = 0

    /**
     * type is assigned before the task is posted, so the task sees the new value.
     */
    fun selectType(value: PromoType) {
        type = value
        AnalyticsLogger.lazyHolder
        // The task receives this config instance, so later changes to its fields are visible
        // when the task runs.
        AppUtils.getInstance().post(a_2(24, this))
    }

    companion object {
        /**
         * The config is built on first access through configFactory, giving the JC preset.
         */
        val configLazy = lazy { FactoryLambda.configFactory() as PromoConfig }
    }
}
