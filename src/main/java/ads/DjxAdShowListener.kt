package ads

import app.ads2.CardCallback
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The drama-unlock form of AdShowListener: a shown reward video reports its eCPM to the SDK callback.
 */
class DjxAdShowListener(private val callback: IDJXDramaUnlockListener.CustomAdCallback) : CardCallback {

    override fun onShow(ad: Any?) {
        // Other ad types report nothing, so the SDK gets no eCPM for them.
        if (ad is TTRewardVideoAd) {
            callback.onShow(ad.mediationManager.showEcpm.ecpm)
        }
    }

    /**
     * A close needs no report to the SDK callback.
     */
    override fun onClose() {
    }
}
