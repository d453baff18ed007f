/*
 * Keeps AdManager.adShowing true while a full-screen video ad is on screen.
 */
package app.ads2

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import manager.AdManager

class FullScreenInteractionListener(private val owner: FullScreenAdManager) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdShow() {
        AdManager.adShowing = true
    }

    // 关闭后释放广告
    override fun onAdClose() {
        // Cleared first, so the flag drops even if releasing the ad throws.
        AdManager.adShowing = false
        FullScreenAdManager.destroyAd(owner)
    }
}
