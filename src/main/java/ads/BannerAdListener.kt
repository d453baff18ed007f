package ads

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kq.bjmfdj.gnsdk.GnBannerView

/**
 * Hears the banner request GnBannerView.loadAd makes: the first ad loaded is rendered, and
 * NativeAdInteractionListener puts it into container once it has rendered. A failed request
 * shows nothing.
 */
class BannerAdListener(
    private val adManager: TTAdManager,
    private val container: ViewGroup,
    private val banner: GnBannerView
) : TTAdNative.NativeExpressAdListener {

    /**
     * A failed request shows nothing, and the container is left as it was.
     */
    override fun onError(code: Int, message: String) {
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        // Only the first ad is used, and an empty list shows nothing.
        val ad = ads.firstOrNull() ?: return
        // The listener is set before render so that the render result is heard.
        ad.setExpressInteractionListener(NativeAdInteractionListener(container, ad, banner))
        ad.render()
    }
}
