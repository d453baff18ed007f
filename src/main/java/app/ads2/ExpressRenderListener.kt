/*
 * Puts a rendered feed ad's own view into the container, replacing whatever it held, and tells the
 * owning AdLoader's callback when the ad shows; failures and clicks do nothing.
 */
package app.ads2

import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

// 信息流广告渲染监听：渲染成功后放入容器
class ExpressRenderListener(
    private val container: FrameLayout,
    private val ad: TTFeedAd,
    private val owner: AdLoader
) : MediationExpressRenderListener {
    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        // The view is taken from the ad, not the render argument; without one the container is
        // left unchanged.
        val adView = ad.adView ?: return
        container.removeAllViews()
        container.addView(adView)
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
    }

    override fun onAdShow() {
        owner.callback?.onShow(ad)
    }

    override fun onAdClick() {
    }
}
