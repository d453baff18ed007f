/*
 * Requests one feed ad from the ad SDK and hands the result to FeedAdLoadListener, which renders
 * it into the given container. The slot asks for muted autoplay video, video duration limits of
 * 1000 and 2000, and no download confirmation. It is sized either by an image width or by the
 * container height.
 */
package app.ads2

import android.content.Context
import android.widget.FrameLayout

import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

class AdLoader {
    /**
     * Not used by loadAd itself; the dislike callback created for each loaded ad reads it to
     * report that the ad was closed.
     */
    var callback: CardCallback? = null
    fun loadAd(
        adCode: String,
        activity: Context,
        container: FrameLayout,
        isImage: Boolean,
        imageWidth: Int
    ) {
        val companion = AdSlot.Builder()
            .setCodeId(adCode) // 信息流广告位id
            .setAdCount(1) // 请求广告数量为1条

        val mediationSplashRequestInfo = MediationAdSlot.Builder()
            .setExtraObject(
                "key_gdt_video_option", VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .build()
            )
            .setExtraObject("key_gdt_min_video_duration", 1000)
            .setExtraObject("key_gdt_max_video_duration", 2000)
            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
            .build()

        companion.setMediationAdSlot(mediationSplashRequestInfo)

        // Image mode fixes only the width and passes 0 as the height. A width of 0 falls back to
        // the screen width, so a 1080 px wide screen requests 1080.
        if (isImage) {
            if (imageWidth == 0) {
                // 要求平台的广告图片尺寸，单位为像素。
                companion.setImageAcceptedSize(
                    UIUtil.getScreenWidth(container.context),
                    0
                )
            } else {
                companion.setImageAcceptedSize(imageWidth, 0)
            }
        } else {
            // 要求平台根据广告容器的高度返回广告,仅支持信息流广告。
            companion.setExpressViewAcceptedSize(
                0f, container.height.toFloat()
            )
        }

        val adSlot: AdSlot = companion.build()
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        // A new native loader is made on every call, and the listener gets this AdLoader so its
        // children can reach callback.
        adNativeLoader.loadFeedAd(adSlot, FeedAdLoadListener(container, this))
    }
}
