/*
 * Bridges ad card events to the drama unlock callback, passing the shown eCPM on show and resuming
 * the shared TimeTracker on close.
 */
package ads

import app.ads2.CardCallback
import ads.TimeTracker
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class AdShowListener(private val callback: INovUnlockListener.CustomAdCallback) : CardCallback {

    override fun onShow(ad: Any?) {
        // Any other ad type is ignored, so the callback gets no onShow.
        if (ad is TTRewardVideoAd) {
            val ecpm = ad.mediationManager.showEcpm
            callback.onShow(ecpm.ecpm)
        }
    }

    override fun onClose() {
        TimeTracker.instance.value.resume()
    }
}
