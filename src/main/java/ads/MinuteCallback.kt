package ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Load listener of the open-screen ad (SplashController.loader): a loaded ad is shown in the
 * splash activity's content view; a failed load finishes the activity.
 */
class MinuteCallback(private val controller: SplashController) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        // Kept before the activity check, so the ad is held even when the screen is gone.
        controller.splashAd = ad
        val activity = controller.activityRef?.target as Activity? ?: return
        // The listener is set before showing, so no splash event is missed.
        ad.setSplashAdListener(controller.helper)
        ad.showSplashView(activity.findViewById<ViewGroup>(android.R.id.content))
    }

    override fun onSplashLoadFail(error: CSJAdError) {
        SplashController.finishActivity(controller)
    }
}
