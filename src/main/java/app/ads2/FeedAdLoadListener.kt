/*
 * Receives the feed result that AdLoader requested. Errors are only logged. On success, the first
 * ad gets a render listener and a dislike callback bound to the container and the owning AdLoader,
 * then render() is called.
 */
package app.ads2

import android.widget.FrameLayout

import ads.AnalyticsLogger

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.kq.bjmfdj.GnApplication

// 广告加载监听
class FeedAdLoadListener(private val container: FrameLayout, private val owner: AdLoader) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        AnalyticsLogger.log("loadFeedAd.onError:$message", this, false)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // A null or empty list ends here, so nothing is rendered.
        if (ads.isNullOrEmpty())
            return

        val ttFeedAd = ads[0]
        val loader = owner

        ttFeedAd?.setExpressRenderListener(ExpressRenderListener(container, ttFeedAd, loader))
        ttFeedAd?.setDislikeCallback(GnApplication.weakTopActivity.get(), FeedDislikeCallback(container, loader))
        ttFeedAd?.render()
    }
}
