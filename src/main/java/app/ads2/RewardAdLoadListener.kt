package app.ads2

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

// 激励视频加载监听：加载成功后立即展示
class RewardAdLoadListener(private val owner: EventHolder) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String) {
        // A failed load ends the loading state, so the next request can start.
        owner.loading = false
        // A failed load is reported to the caller as a close.
        owner.callback?.onClose()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        owner.rewardAd = ad
        ad.setRewardAdInteractionListener(owner.interactionListener)
        // With no activity the loaded ad is kept but not shown.
        owner.activity?.let { ad.showRewardVideoAd(it) }
    }
}
