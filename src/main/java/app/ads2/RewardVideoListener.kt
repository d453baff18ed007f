/*
 * Listens to the rewarded video loaded by EventHolder and updates its shared state. Show and close
 * set the global AdManager.adShowing flag and notify callback. onRewardArrived records validity in
 * owner.rewarded, which onAdClose later passes to rewardCheckCallback and uses to run two index
 * queries.
 */
package app.ads2

import android.os.Bundle

import com.bytedance.applog.AppLog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder

import ads.SplashState
import manager.AdManager

import org.json.JSONObject
import java.util.Locale

class RewardVideoListener(private val owner: EventHolder) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdShow() {
        AdManager.adShowing = true
        owner.callback?.onShow(owner.rewardAd)
    }

    override fun onAdVideoBarClick() {
        owner.loading = false
    }

    override fun onAdClose() {
        AdManager.adShowing = false
        owner.callback?.onClose()
        // The check sees true only if onRewardArrived reported a valid reward before the close.
        val check = owner.rewardCheckCallback
        if(check != null) {
            check.accept(owner.rewarded)
        }

        // Cleared here so a later loadRewardVideo is not blocked by the guard.
        owner.loading = false

        // Index queries 109 and 110 run only after a valid reward.
        if(owner.rewarded) {
            val viewModel = ViewModelHolder.viewModel
            GoldTaskHelper.runIndexQuery(viewModel, 109)
            GoldTaskHelper.runIndexQuery(viewModel, 110)

        }
    }

    override fun onVideoComplete() {
        owner.loading = false
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, bundle: Bundle) {
        owner.rewarded = isRewardValid
        if(isRewardValid) {
            val rewardVideoAd = owner.rewardAd
            if(rewardVideoAd != null ) {
                val state = SplashState.instance.value
                // The eCPM is divided by 1000 and rounded to two decimals, so 1500 gives 1.5.
                val ecpm = rewardVideoAd.mediationManager.showEcpm.ecpm
                // The attribution event is sent only while the splash state reports loaded.
                if(state.loaded) {
                    val json = JSONObject()
                    json.put("gn_ecpm", String.format(Locale.US, "%.2f", ecpm.toFloat()/1000).toFloat())
                    AppLog.onEventV3("grown_attribution_event_ad_watch", json)
                }
            }
        }
    }

    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String,
        code: Int,
        msg: String
    ) {

    }

    override fun onSkippedVideo() {

    }

    override fun onVideoError() {
        owner.loading = false
    }
}
