/*
 * Loads one rewarded video at a time and holds the state shared with RewardAdLoadListener and
 * RewardVideoListener: the ad, the activity, the loading guard and whether a reward arrived.
 * Callers register callbacks with setCallback and then call loadRewardVideo. On close, the video
 * listener reports to callback and passes the rewarded flag to rewardCheckCallback.
 */
package app.ads2

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.kq.bjmfdj.data.GoldBaseData

import app.callback.TextBuilderUtils

import app.remote.ViewModelHolder

import ads.RewardCallback

class EventHolder {

    var rewardAd: TTRewardVideoAd? = null
    var activity: Activity? = null
    var rewardListener: RewardAdLoadListener? = null
    var interactionListener: RewardVideoListener? = null
    var callback: CardCallback? = null
    var rewardCheckCallback: RewardCallback? = null
    /**
     * Blocks overlapping requests. It is set in loadRewardVideo and cleared by RewardVideoListener
     * on close, bar click, completion or video error.
     */
    var loading = false
    /**
     * Reset for every new load and set by onRewardArrived, so it reflects only the current ad.
     */
    var rewarded = false

    // scene 与 count 会附加到 gromoreExtra 中
    fun loadRewardVideo(ctx: Activity?, adCode: String = "103543984", data: GoldBaseData? = null,
                   layout : Int = 0,
                   scene : Int = 1,
                   count : Int = 0
                   ) {
        // A null activity returns before loading is set, leaving no pending state.
        val context = ctx ?: return
        if(loading)
            return

        loading = true


        val adSlot = AdSlot.Builder()
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向

        // A user ID is attached only when an auth state value exists.
        ViewModelHolder.viewModel.userAuthState.value?.let {
            adSlot.setUserID(it.user_id.toString())
        }

        var slotId = adCode
        // With gold data, the slot ID and reward amount come from it. Layout 1 picks the upgrade
        // ID and amount, and any other layout picks the base ones. A null ID keeps the earlier
        // slotId, so adCode stays the fallback.
        data?.apply {
            val slotBuilder = MediationAdSlot.Builder()
            var awardCount = this.base_award.toInt()
            slotId = base_ad_id?:slotId
            if(layout == 1) {
                awardCount = upgrade_award

                slotId = upgrade_ad_id?:slotId
            }
            // A zero amount leaves the slot's reward amount unset.
            if(awardCount != 0) {
                adSlot.setRewardAmount(awardCount)
            }

            // For example, base_id 7, scene 1 and count 3 give "7,1,3"; a count of 0 leaves out
            // the third part.
            var extra = "${base_id},${scene}"

            if(count != 0 ) {
                extra +=","+count
            }

            TextBuilderUtils.logInfo("loadCustomAd --> extra = ", extra, "zwt")
            slotBuilder.setExtraObject("gromoreExtra",extra)

            adSlot.setMediationAdSlot(slotBuilder.build())
        }

        adSlot.setCodeId(slotId) // 广告位id
        interactionListener = RewardVideoListener(this)
        rewardListener = RewardAdLoadListener(this)

        activity = context
        rewarded = false

        // Cleared before the new request is made.
        rewardAd = null

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(context)
        ttAdNative.loadRewardVideoAd(adSlot.build(), rewardListener)
    }

    /**
     * Both callbacks outlive single loads, so they apply to every later video until replaced.
     */
    fun setCallback(callback: CardCallback?, rewardCheckCallback: RewardCallback) {
        this.callback = callback
        this.rewardCheckCallback = rewardCheckCallback

    }
}
