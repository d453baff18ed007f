/*
 * Reacts to a native express banner's lifecycle. Showing the ad adds bottom padding to the float
 * helper's controller. Dismissing it removes the padding and resumes time tracking. A successful
 * render attaches the ad view to the container.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kq.bjmfdj.gnsdk.GnBannerView
import app.tasks.NetUtils2

class NativeAdInteractionListener (
    private val adContainer: ViewGroup,
    private val adView: TTNativeExpressAd,
    private val adBanner: GnBannerView
) : TTNativeExpressAd.AdInteractionListener {
    override fun onAdClicked(v: View?, d: Int) {

    }

    override fun onAdDismiss() {
        TimeTracker.getInstance().resume()
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            floatInfo.controller.setBottomPadding(false)
        }
    }

    override fun onAdShow(v: View?, d: Int) {
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            floatInfo.controller.setBottomPadding(true)
        }
    }

    override fun onRenderFail(v: View?, msg: String?, code: Int) {

    }

    override fun onRenderSuccess(v: View?, width: Float, height: Float) {
        val container = adContainer
        // The view is attached only when the container belongs to an Activity that is not
        // finishing; otherwise nothing is added and mCloseAd keeps its value, which DramaListener
        // checks before reloading.
        if (container.getContext() is Activity) {
            val context = container.getContext()
            if ((context as Activity).isFinishing()) {
                return
            }

            container.addView(adView.getExpressAdView())
            adBanner.mCloseAd = false
        }
    }
}
