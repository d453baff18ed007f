package app.ads2

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class FullScreenInteractionListener(private val owner: FullScreenAdManager) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdShow() {
    }

    // 关闭后释放广告
    override fun onAdClose() {
        FullScreenAdManager.destroyAd(owner)
    }
}
