package ads

import com.bytedance.sdk.openadsdk.CSJSplashAd
import manager.AdManager

/**
 * Show and close events of the open-screen ad (SplashController.helper); closing it finishes the
 * splash activity.
 */
class SplashHelper(private val controller: SplashController) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd) {
        // Marks an ad as showing for the rest of the app.
        AdManager.adShowing = true
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {
    }

    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        // Every close finishes the splash, whatever closeType is.
        SplashController.finishActivity(controller)
    }
}
