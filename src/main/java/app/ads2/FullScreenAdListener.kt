/*
 * Shows a full-screen video as soon as it is cached, using the activity and interaction listener
 * held by the manager.
 */
package app.ads2

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenAdListener(private val owner: FullScreenAdManager) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(
        code: Int,
        message: String
    ) {
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
    }

    // 缓存完成后立即展示广告
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        // The ad is stored on the manager and cleared right after showing. If no activity is set,
        // it stays stored for destroyAd.
        owner.fullScreenAd = ad
        ad.setFullScreenVideoAdInteractionListener(owner.interactionListener)
        val activity = owner.activity
        val cachedAd = owner.fullScreenAd
        if (cachedAd != null && activity != null) {
            cachedAd.showFullScreenVideoAd(activity)
            owner.fullScreenAd = null
        }
    }

    override fun onFullScreenVideoCached() {
    }
}
