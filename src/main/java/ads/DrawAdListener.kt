package ads

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd

/**
 * Hears the draw feed ad request that androidx.room.ActionRunnable 5 makes for the controller's
 * screen: the first ad is rendered into container (DrawRenderListener adds it), an error is only
 * logged.
 */
class DrawAdListener(
    @JvmField val controller: SplashController,
    @JvmField val container: FrameLayout
) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String) {
        // Only logged, so the container stays empty.
        AnalyticsLogger.log("draw ad error $code $message", this, false)
    }

    override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>) {
        // Only the first ad is shown, and an empty list does nothing.
        val ad = ads.firstOrNull() ?: return
        // Set before render so the render result is heard.
        ad.setExpressRenderListener(DrawRenderListener(ad, container))
        ad.render()
    }
}
