/*
 * A banner view built on AbsNovBannerView that, when enabled, loads one express banner ad through
 * TTAdSdk. It inflates the ad layout once and reuses it, keyed by a view tag. It then sizes the ad
 * to the screen width at a 45:300 height ratio and reports that height through
 * getRealMeasureHeight.
 */
package com.kq.bjmfdj.gnsdk

import android.app.Activity
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kq.bjmfdj.R
import app.crash.util.CrashUtils
import ads.BannerAdListener

class GnBannerView : AbsNovBannerView {

    private val bannerTag = "banner_tag"
    /**
     * Stays 0 until loadAd runs with adEnabled set, so the view reports no height before then.
     */
    private var measuredHeight = 0

    override fun getRealMeasureHeight(): Int{
        return measuredHeight
    }
    open fun setRealMeasureHeight(height:Int) {
        measuredHeight = height
    }

    override fun updateByTheme(theme: Int) {

    }

    var activity: Activity? = null
    var adEnabled: Boolean = false
    var mCloseAd: Boolean = false

    var adCodeId: String? = null

    /**
     * Does nothing while adEnabled is false. Otherwise, activity and adCodeId must already be set,
     * or the non-null assertions below throw.
     */
    fun loadAd() {
        if (adEnabled) {
            // The tag lookup keeps repeated calls from adding a second copy of the banner layout.
            var content = findViewWithTag<View>(bannerTag)
            if (content == null) {
                content = inflate(activity, R.layout.layout_ad_banner, null)
                content.tag = bannerTag
                addView(content)
            }
            val adHelper = TTAdSdk.getAdManager()
            val adActivity = activity!!
            val bannerContainer: ViewGroup = content.findViewById(R.id.view_banner_splash)
            val codeId = adCodeId!!
            val screenWidth = UIUtil.getScreenWidth(CrashUtils.getApplicationInstance())
            // Both sizes come from the screen width in pixels. Image size is full width with
            // height 0. Express size is converted to dp, with height width * 45 / 300.
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(codeId) // 广告位id
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, 0) // 适配手机屏幕
                .setExpressViewAcceptedSize(
                    UIUtil.px2dp(screenWidth).toFloat(),
                    UIUtil.px2dp(UIUtil.getScreenWidth(CrashUtils.getApplicationInstance()) * 45f / 300)
                        .toFloat()
                ) // 期望模板广告view的size,单位dp
                .build()
            // The listener receives the container and this view, so filling in the loaded ad is
            // left to it.
            TTAdSdk.getAdManager().createAdNative(adActivity)
                .loadBannerExpressAd(
                    adSlot,
                    BannerAdListener(
                        adHelper,
                        bannerContainer,
                        this
                    )
                )
            // The height is set right away, before the load finishes. For example, a 1080 px wide
            // screen gives 1080 * 45 / 300 = 162 px.
            setRealMeasureHeight((UIUtil.getScreenWidth(CrashUtils.getApplicationInstance()) * 45f / 300).toInt())
            visibility = View.VISIBLE
        }
    }


    constructor(
        context: Activity,
        attrs: AttributeSet?,
    ) : super(context, attrs)
}
