/*
 * Requests a full-screen video for a fixed slot and keeps the ad, activity and listeners that
 * FullScreenAdListener reads to show it once cached. destroyAd releases the mediation manager of
 * any ad still held and clears the reference.
 */
package app.ads2

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

import ads.RewardCallback

class FullScreenAdManager {
    var interactionListener: FullScreenInteractionListener? = null
    var adListener: FullScreenAdListener? = null
    var fullScreenAd: TTFullScreenVideoAd? = null
    var errorReporter: RewardCallback? = null
    var activity: FragmentActivity? = null



    /**
     * Each call replaces the listeners and the activity, so the ad is shown on the activity passed
     * most recently.
     */
    fun loadAd(activity: FragmentActivity) {
        val adSlot = AdSlot.Builder().setCodeId("103543167").build()
        this.interactionListener = FullScreenInteractionListener(this)
        this.adListener = FullScreenAdListener(this)
        this.activity = activity

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        ttAdNative.loadFullScreenVideoAd(adSlot, adListener)
    }

    companion object {
        @JvmStatic
        fun destroyAd(manager: FullScreenAdManager) {
            val ad = manager.fullScreenAd
            // The null checks guard the destroy call only; the field is cleared in every case.
            if (ad != null && ad.mediationManager != null) {
                ad.mediationManager.destroy()
            }
            manager.fullScreenAd = null
        }
    }
}
