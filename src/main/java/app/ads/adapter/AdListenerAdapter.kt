/*
 * Turns callbacks from several SDK listener interfaces into app-level actions, with the integer
 * type choosing the branch and the untyped holder as the target. Each callback casts holder to the
 * class it expects for the current type, so the constructor pair must match the callbacks that
 * will actually fire; a mismatch throws ClassCastException. Most ad events build a fresh
 * SparseArray payload and pass it to a callback reached through the holder, and drop the event
 * when that callback is null. Dialog events toggle view visibility, and drama results fill a
 * shared holder object and notify its consumer. The adapter keeps no state beyond type and holder.
 */
package app.ads.adapter

import ads.AnalyticsCallback
import ads.AnalyticsLogger
import ads.BannerState
import ads.CallbackQueue
import ads.ConfigHolder2
import ads.ContentType
import ads.ListLoadCallback
import ads.RewardCallback
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.callback3.CallbackRouter
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.widget.AbsNovBaseView
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.gnsdk.GnAdPageView
import com.kq.bjmfdj.ui.splash.SplashActivity
import com.kq.bjmfdj.ui.theater.TheaterFragment
import com.kq.bjmfdj.utils.view.RoundedImageView
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import app.crash.util.AppUtils
import app.callback.DramaCallback
import dialog.DialogAdListener
import app.dialog2.GoldTaskDialog
import app.dialog2.RewardAdLoader
import app.remote.GoldTaskResult
import app.remote.submitGoldTask
import com.kq.bjmfdj.data.GoldTask
import app.dialog2.RewardDialog
import app.dialog2.SignInDialog
import app.ads.AdEventDispatcher
import ad.gdt.nativead.GdtNativeAd
import ad.gdt.nativead.LogUtils
import gdt.NativeAdWrapper
import gdt.RewardAdWrapper
import ad.gdt.video.AdErrorWrapper
import gdtloader.ConfigFlags
import gdtloader.InterstitialAdHolder
import gdtloader.InterstitialHolder
import gdtloader.MinuteCallback
import gdtloader.NativeListAdItem
import gdtloader.NativeListHolder
import gdtloader.NativeSingleAdItem
import gdtloader.NativeSingleHolder
import app.ads2.CardCallback
import manager.AdManager
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.ViewModelHolder
import util.PrefsStore
import app.theater.TheaterClickListener
import device.CpuInfo
import java.util.ArrayList

/**
 * 统一广告事件适配器。
 * 用于将不同类型的广告平台回调统一转换为业务层事件。
 * 支持多种回调接口的统一处理，由 type 决定 holder 的类型和处理方式。
 */
class AdListenerAdapter(
    val type: Int,
    val holder: Any
) : DialogAdListener,
    ListLoadCallback,
    NativeADEventListener,
    ADRewardListener,
    CardCallback,
    RewardCallback,
    NativeADUnifiedListener,
    UnifiedInterstitialMediaListener,
    UnifiedInterstitialADListener,
    NativeExpressMediaListener,
    AnalyticsCallback,
    INovMiddlePageAdProvider,
    INovCallback {

    /**
     * 构造函数：通过CallbackQueue和AdEventDispatcher创建
     */
    constructor(
        queue: CallbackQueue,
        dispatcher: AdEventDispatcher
    ) : this(16, dispatcher)

    /**
     * Holder must be a ConfigHolder2; only the finished flag is set, so result and the LinkItem
     * stay as they were and no callback is invoked.
     */
    override fun onError(message: String) {
        (holder as ConfigHolder2).finished = true
    }

    /**
     * 检查加载结果并填充Holder
     */
    override fun onSuccess(djxDramas: List<*>) {
        // The same ConfigHolder2 carries the load flag, the drama result, the built LinkItem and
        // the consumer callback between calls.
        val c = holder as ConfigHolder2
        // Set before the list is checked, so an empty list or a null first element still ends the
        // load, only without a result.
        c.finished = true
        // Only the first entry is used; a list of three dramas stores just the one at index 0.
        if (djxDramas.isNotEmpty() && djxDramas[0] != null) {
            // Throws ClassCastException if the first element is not a DJXDrama.
            val drama = djxDramas[0] as DJXDrama
            c.result = drama
            if (c.finished) {
                // The LinkItem is built only once; a later success replaces result but keeps the
                // earlier item and its label.
                if (c.holder == null) {
                    // Progress label from the drama's index, for example index 5 gives "上次观看到第5".
                    val time = "上次观看到第${drama.index}"
                    // Cover image and title come from the stored result; the third argument is
                    // always an empty string.
                    c.holder = LinkItem(
                        c.result!!.coverImage,
                        c.result!!.title,
                        "",
                        time
                    ).apply {
                        // The content type and the drama kept as source let whoever receives the
                        // item tell what it came from.
                        contentType = ContentType.DJ
                        source = c.result
                    }
                }
                // Holder和回调都不为空时触发回调
                if (c.holder != null && c.callback != null) {
                    // The consumer gets the LinkItem; if no callback is set yet, nothing is
                    // notified, and the item waits in the holder.
                    c.callback!!.accept(c.holder)
                }
            }
        }
    }

    override fun onVideoCached() {
    }

    /**
     * Playback finished with no view argument; reported to a MinuteCallback holder.
     */
    override fun onVideoComplete() {
        CpuInfo.log("onVideoComplete")
        // Holder must be a MinuteCallback here, while the overload with a view expects
        // ConfigFlags.
        val c = holder as MinuteCallback
        if (c.callback != null) {
            val data = SparseArray<Any?>()
            // Payload is filled by LogUtils.putSparseClass with code 60005 and the two keys
            // -99999987 and -99999985.
            LogUtils.putSparseClass(
                60005,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            // Runs only when a callback is registered; otherwise the event is dropped.
            c.callback!!.apply(data)
        }
    }

    /**
     * 视频播放失败回调
     * @param ad 广告对象
     * @param error AdError 错误对象
     */
    override fun onVideoError(ad: NativeExpressADView?, error: AdError?) {
        // Error for an express view; the holder must be ConfigFlags.
        CpuInfo.log("onVideoError nativeExpressADView = " + ad + " adError = " + error)
        val c = holder as ConfigFlags
        if (c.callback != null) {
            val data = SparseArray<Any?>()
            // Code 60010 under key -99999987, Void class under -99999985, and the error under
            // 50006.
            data.put(-99999987, 60010)
            data.put(-99999985, Void::class.java)
            // The error is wrapped even when null, so the receiver always finds an AdErrorWrapper
            // at key 50006.
            data.put(50006, AdErrorWrapper(error))
            c.callback!!.apply(data)
        }
    }

    /**
     * 视频初始化
     */
    override fun onVideoInit() {
    }

    /**
     * 视频播放加载中
     */
    override fun onVideoLoading() {
    }

    /**
     * 视频广告详情页关闭
     */
    override fun onVideoPageClose() {
    }

    /**
     * 视频广告详情页打开
     */
    override fun onVideoPageOpen() {
    }

    /**
     * 视频播放暂停
     */
    override fun onVideoPause() {
    }

    /**
     * 视频数据准备完成
     * @param duration 视频时长
     */
    override fun onVideoReady(duration: Long) {
    }

    /**
     * 视频播放开始
     */
    override fun onVideoStart() {
    }

    /**
     * 失败
     */
    override fun onError(error: DJXError) {
        // Type 18 passes the error text to an AdEventDispatcher; every other type treats holder as
        // a DramaCallback and reports false.
        when (type) {
            18 -> (holder as AdEventDispatcher).onError(error.toString())
            else -> (holder as DramaCallback).onResult(false)
        }
    }

    /**
     * 视频缓存成功
     */
    override fun onVideoCached(ad: NativeExpressADView?) {
    }

    /**
     * 视频数据初始化完成
     */
    override fun onVideoInit(ad: NativeExpressADView?) {
    }

    /**
     * 视频加载中
     */
    override fun onVideoLoading(ad: NativeExpressADView?) {
    }

    /**
     * 视频页面关闭
     */
    override fun onVideoPageClose(ad: NativeExpressADView?) {
    }

    /**
     * 视频页面打开
     */
    override fun onVideoPageOpen(ad: NativeExpressADView?) {
    }

    /**
     * 视频播放暂停
     */
    override fun onVideoPause(ad: NativeExpressADView?) {
    }

    /**
     * 视频数据准备完成
     */
    override fun onVideoReady(ad: NativeExpressADView?, duration: Long) {
    }

    /**
     * 视频播放开始
     */
    override fun onVideoStart(ad: NativeExpressADView?) {
    }

    /**
     * Same payload as the express-view variant (60010, Void class, wrapped error), but sent to a
     * MinuteCallback holder.
     */
    override fun onVideoError(error: AdError?) {
        CpuInfo.log("onVideoError adError = " + error)
        val c = holder as MinuteCallback
        if (c.callback != null) {
            val data = SparseArray<Any?>()
            data.put(-99999987, 60010)
            data.put(-99999985, Void::class.java)
            data.put(50006, AdErrorWrapper(error))
            c.callback!!.apply(data)
        }
    }

    /**
     * Same 60005 payload as onVideoComplete(), but the holder must be ConfigFlags.
     */
    override fun onVideoComplete(ad: NativeExpressADView?) {
        CpuInfo.log("onVideoComplete nativeExpressADView = " + ad)
        val c = holder as ConfigFlags
        if (c.callback != null) {
            val data = SparseArray<Any?>()
            LogUtils.putSparseClass(
                60005,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            c.callback!!.apply(data)
        }
    }

    /**
     * 成功
     */
    override fun onSuccess(result: Any?, raw: DJXOthers?) {
        // Type 18 expects a list result for the dispatcher; other types expect a Boolean, and a
        // null result makes the non-null Boolean cast throw.
        when (type) {
            18 -> (holder as AdEventDispatcher).onSuccess(result as MutableList<*>)
            else -> (holder as DramaCallback).onResult(result as Boolean)
        }
    }

    private fun applyResult(result: Any?) {
    }

    private fun logAdError(error: AdError?) {
    }

    private fun reportAdError(error: AdError?) {
    }

    private fun releaseResources() {
    }

    private fun resetState() {
    }

    /**
     * 结果
     *
     * @param result 结果数据
     */
    override fun onVideoAdComplete(result: ArrayList<Any?>) {
        // Holder must be a GnTheGetViewModel; postValue lets this run on any thread, and observers
        // receive the list on the main thread.
        val vm = holder as GnTheGetViewModel
        // 传递结果
        vm.errorLiveData.postValue(result)
    }

    override fun onShow(data: Any?) {
        // Types 5, 6 and 11 reveal the dialog's adContainer and the view with id 2131231407; any
        // other type ignores the event.
        when (type) {
            5 -> {
                val rewardDialog = holder as RewardDialog
                // adContainer can be null and is skipped in that case, while the second view is
                // looked up by id on every call.
                if (rewardDialog.adContainer != null) rewardDialog.adContainer!!.visibility =
                    View.VISIBLE
                rewardDialog.findViewById<View>(2131231407).visibility = View.VISIBLE
            }

            6 -> {
                val dialog = holder as SignInDialog
                if (dialog.adContainer != null) dialog.adContainer!!.visibility = View.VISIBLE
                dialog.findViewById<View>(2131231407).visibility = View.VISIBLE
            }

            11 -> {
                val dialog = holder as GoldTaskDialog
                if (dialog.adContainer != null) dialog.adContainer!!.visibility = View.VISIBLE
                dialog.findViewById<View>(2131231407).visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Reverses onShow with GONE for types 5, 6 and 11.
     */
    override fun onClose() {
        when (type) {
            5 -> {
                val rewardDialog = holder as RewardDialog
                if (rewardDialog.adContainer != null) rewardDialog.adContainer!!.visibility =
                    View.GONE
                rewardDialog.findViewById<View>(2131231407).visibility = View.GONE
            }

            6 -> {
                val dialog = holder as SignInDialog
                if (dialog.adContainer != null) dialog.adContainer!!.visibility = View.GONE
                dialog.findViewById<View>(2131231407).visibility = View.GONE
            }

            11 -> {
                val dialog = holder as GoldTaskDialog
                if (dialog.adContainer != null) dialog.adContainer!!.visibility = View.GONE
                dialog.findViewById<View>(2131231407).visibility = View.GONE
            }

            else -> {
                (holder as FrameLayout).let { frame ->
                    (frame.parent as? ViewGroup)?.removeView(frame)
                }
            }
        }
    }

    /**
     * Always returns 3, whatever type or holder is set.
     */
    override fun getPageInterval(): Int {
        return 3 // 默认页面间隔数为3
    }

    /**
     * Builds a new page view on each call from a BannerState holder.
     */
    override fun getView(): AbsNovBaseView {
        val state = holder as BannerState
        val activity = state.activity

        // activity must be set, otherwise the non-null assertion throws.
        val pageView = GnAdPageView(activity!!)

        // Inflates the layout with pageView as its root, so the child looked up next belongs to
        // this page.
        View.inflate(pageView.context, 2131427487, pageView)

        val content = pageView.findViewById<FrameLayout>(2131231339)
        // contentLayout must be assigned before the track id is built, because the id comes from
        // its hash code.
        pageView.contentLayout = content

        // The id is the decimal hash, for example 12345 becomes "12345".
        val trackId = "" + pageView.contentLayout.hashCode()
        AppUtils.getAnalyticsLogger()
        AnalyticsLogger.log(trackId, this, false)

        // The state and the new page view are handed to a task passed to postOnMain, and the view
        // is returned straight away.
        AppUtils.getAnalyticsLogger()
            .postOnMain(androidx.constraintlayout.motion.widget.a_2(29, state, pageView))

        return pageView
    }

    /**
     * 统一回调入口。
     *
     * @param data 回调数据
     */
    override fun accept(data: Any?) {
        // The holder is read once; each branch casts it to the class that its type requires.
        val h = holder
        when (type) {
            // Type 7: a true value shows the reward dialog, loads an ad into it and submits the
            // gold task, while false does nothing.
            7 -> {
                if (data as Boolean) {
                    val loader = h as RewardAdLoader
                    val dialog = loader.dialog
                    if (dialog != null) {
                        // Shows the dialog only if it is hidden, so repeat calls don't show it
                        // twice.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                        // Checked again after show(), so the ad load runs only while the dialog is
                        // actually on screen.
                        if (dialog.isShowing) {
                            // The ad loads only once the loader is marked ready.
                            if (loader.ready) {
                                // The dialog is read again from the loader rather than reusing the
                                // earlier local value.
                                val current = loader.dialog
                                if (current != null) {
                                    val adContainer = current.adContainer
                                    if (adContainer != null) {
                                        // Loads into the dialog's adContainer with an empty first
                                        // argument, the dialog context, true and 0.
                                        loader.adManager.loadAd(
                                            "",
                                            current.context,
                                            adContainer,
                                            true,
                                            0
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The task as it now stands goes to the reward dialog (goldTaskLive).
                    GoldTaskHelper.runWithCallback(116, ViewModelHolder.viewModel) { result ->
                        (result as GoldTaskResult).goldData?.let { GoldTaskHelper.submitGoldTask(it as GoldTask<*>) }
                    }
                }
            }

            // Type 8: stores the LinkItem on the fragment and fills the history bar once.
            8 -> {
                val config = data as LinkItem
                val fragment = h as TheaterFragment
                // Stored before the guard, so later calls still update linkItem even after the bar
                // has been filled.
                fragment.linkItem = config
                AdManager.getInstance()

                // The bar is filled only while the fragment is attached and not yet loaded; loaded
                // is set at the end, so this runs at most once.
                if (fragment.isAdded && !fragment.loaded) {
                    val binding = fragment.binding
                    // binding is asserted non-null, so this throws if the fragment's views are
                    // gone.
                    val adContainer = binding!!.historyBar.container
                    if (fragment.linkItem != null) {
                        val imageUrl = fragment.linkItem!!.imageUrl
                        val imageView = adContainer.findViewById<RoundedImageView>(2131231490)
                        if (imageView != null) {
                            // Image loading is posted to the main thread and skipped for an empty
                            // URL, leaving the image view as it was.
                            if (imageUrl.isNotEmpty()) {
                                AppUtils.getAnalyticsLogger()
                                    .postOnMain(androidx.room.e(imageView, adContainer, imageUrl))
                            }
                        }
                        // Title, subtitle and tag go to three text views looked up by id.
                        adContainer.findViewById<TextView>(2131233128)
                            .setText(fragment.linkItem!!.title)
                        adContainer.findViewById<TextView>(2131233130)
                            .setText(fragment.linkItem!!.subtitle)
                        adContainer.findViewById<TextView>(2131233080)
                            .setText(fragment.linkItem!!.tag)

                        // One listener with argument 0 is shared by the container and five of its
                        // children.
                        val clickHandler = TheaterClickListener(fragment, 0)
                        adContainer.setOnClickListener(clickHandler)
                        adContainer.findViewById<TextView>(2131233118).setOnClickListener(clickHandler)
                        adContainer.findViewById<TextView>(2131233128).setOnClickListener(clickHandler)
                        adContainer.findViewById<TextView>(2131233130).setOnClickListener(clickHandler)
                        adContainer.findViewById<TextView>(2131233080).setOnClickListener(clickHandler)
                        adContainer.findViewById<View>(2131231490).setOnClickListener(clickHandler)
                        // This image view gets its own listener with argument 5 instead of the
                        // shared one.
                        adContainer.findViewById<ImageView>(2131231484)
                            .setOnClickListener(TheaterClickListener(fragment, 5))

                        // The bar becomes visible only after its content and listeners are set.
                        adContainer.visibility = View.VISIBLE
                        fragment.loaded = true
                    }
                }
            }

            else -> {
                // Any other type expects a Boolean; only true is forwarded to the
                // AdEventDispatcher, and false is ignored.
                if (data as Boolean) {
                    (h as AdEventDispatcher).accept(true)
                }
            }
        }
    }

    /**
     * 确认操作。
     *
     * @param value 确认值
     */
    override fun onPositiveClick(value: String) {
        (holder as SplashActivity).finish()
    }

    /**
     * The order matters: the agreement flag and start time are recorded before the SDKs are
     * initialised and the next page opens.
     */
    override fun onNegativeClick(value: String) {
        val activity = holder as SplashActivity
        val store = PrefsStore.getInstance("")
        // apply() writes the flag asynchronously, so this call does not wait for disk.
        store.prefs.edit().putBoolean("preference_agreement_shown", true).apply()

        // 记录应用开始时间
        val currentTime = System.currentTimeMillis()
        // The start time is stored in a shared tracker on the application class.
        GnApplication.usageTracker.startTimeMillis = currentTime
        Log.i(
            "",
            "AppUsageTracker --> 开始记录 startTime = $currentTime"
        )

        activity.initThirdPartySdks()
        activity.goToNextPage()
    }

    // ==================== 广告事件回调 ====================

    /**
     * 点击回调
     */
    override fun onADClicked() {
        // Type 2 notifies a GdtNativeAd, type 3 sends code 1009 to the native wrapper, and every
        // other type sends 60004 through an InterstitialHolder.
        when (type) {
            2 -> {
                (holder as GdtNativeAd).notifyOnClickAd()
            }

            3 -> {
                val adWrapper = holder as NativeAdWrapper
                // Skipped when the wrapper has no mGMAd, so the click is dropped.
                if (adWrapper.mGMAd != null) {
                    val data = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1009,
                        data,
                        -99999987,
                        -99999985,
                        Void::class.java
                    )
                    adWrapper.mGMAd!!.apply(data)
                }
            }

            else -> {
                CpuInfo.log("onADClicked")
                val h = holder as InterstitialHolder
                // Interstitial events read the callback from the inner holder created in
                // onADReceive, so nothing is sent while it is null.
                val holderData = h.holder
                if (holderData != null && holderData.callback != null) {
                    val data = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60004,
                        data,
                        -99999987,
                        -99999985,
                        Void::class.java
                    )
                    holderData.callback!!.apply(data)
                }
            }
        }
    }

    /**
     * 广告被关闭的时候
     */
    override fun onADClosed() {
        // Sent for every type: code 60006 through the interstitial holder's inner holder.
        CpuInfo.log("")
        val h = holder as InterstitialHolder
        val holderData = h.holder
        if (holderData != null && holderData.callback != null) {
            val data = SparseArray<Any?>()
            LogUtils.putSparseClass(
                60006,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            holderData.callback!!.apply(data)
        }
    }

    /**
     * 表明广告展示失败的时候调用的
     */
    override fun onADError(error: AdError?) {
    }

    /**
     * 显示的时候
     */
    override fun onADExposed() {
        // Type 2 notifies the GdtNativeAd, and every other type sends code 1008 to the
        // NativeAdWrapper's mGMAd when it is set.
        when (type) {
            2 -> {
                (holder as GdtNativeAd).notifyOnShowAd()
            }

            else -> {
                val adWrapper = holder as NativeAdWrapper
                if (adWrapper.mGMAd != null) {
                    val data = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1008,
                        data,
                        -99999987,
                        -99999985,
                        Void::class.java
                    )
                    adWrapper.mGMAd!!.apply(data)
                }
            }
        }
    }

    /**
     * 表明实际的广告曝光
     */
    override fun onADExposure() {
        // Code 60009, subject to the same inner-holder rule as the other interstitial events.
        CpuInfo.log("onADExposure")
        val h = holder as InterstitialHolder
        val holderData = h.holder
        if (holderData != null && holderData.callback != null) {
            val data = SparseArray<Any?>()
            LogUtils.putSparseClass(
                60009,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            holderData.callback!!.apply(data)
        }
    }

    /**
     * 当插页广告点击了 下载类广告 弹窗的确定 跳转到应用商店等情况下回调。
     */
    override fun onADLeftApplication() {
        // Code 60012, sent only when the inner holder and its callback both exist.
        CpuInfo.log("onADLeftApplication")
        val h = holder as InterstitialHolder
        val holderData = h.holder
        if (holderData != null && holderData.callback != null) {
            val data = SparseArray<Any?>()
            LogUtils.putSparseClass(
                60012,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            holderData.callback!!.apply(data)
        }
    }

    /**
     * 广告数据加载成功回调
     */
    override fun onADLoaded(nativeList: List<NativeUnifiedADData>?) {
        // Type 9 delivers a single ad, and any other type delivers the whole list.
        when (type) {
            9 -> {
                CpuInfo.log("onADLoaded native list = " + nativeList + " list.size = " + size(nativeList))
                val h = holder as NativeSingleHolder
                // A null or empty list is dropped for type 9, and only the first ad is used.
                if (h.callback != null && nativeList != null && nativeList.size > 0) {
                    val data = SparseArray<Any?>()
                    data.put(-99999987, 60000)
                    data.put(-99999985, null)
                    val uniAd = nativeList[0]
                    val item =
                        NativeSingleAdItem()
                    // Each item starts unconsumed, with a CallbackRouter of kind 17 bound to it.
                    item.consumed = false
                    item.callback =
                        CallbackRouter(17, item)
                    item.ad = uniAd
                    // Success code 60000 and the single item under key 50005.
                    data.put(50005, item)
                    h.callback!!.apply(data)
                }
            }

            else -> {
                CpuInfo.log("onADLoaded native list = " + nativeList + " list.size = " + size(nativeList))
                val h = holder as NativeListHolder
                // Unlike type 9, an empty list is still delivered here, as an empty item list.
                if (h.callback != null && nativeList != null) {
                    val data = SparseArray<Any?>()
                    data.put(-99999987, 60000)
                    data.put(-99999985, null)
                    val items = ArrayList<Any?>(nativeList.size)
                    for (uniAd in nativeList) {
                        val item = NativeListAdItem()
                        item.consumed = false
                        // Each ad gets its own item and router of kind 18, keeping list order.
                        item.callback = CallbackRouter(18, item)
                        item.ad = uniAd
                        items.add(item)
                    }
                    // The item list goes under key 50015, not under 50005 as for a single ad.
                    data.put(50015, items)
                    h.callback!!.apply(data)
                }
            }
        }
    }

    /**
     * 打开弹窗回调
     */
    override fun onADOpened() {
        // Code 60011, sent only when the inner holder and its callback both exist.
        CpuInfo.log("onADOpened")
        val h = holder as InterstitialHolder
        val holderData = h.holder
        if (holderData != null && holderData.callback != null) {
            val data = SparseArray<Any?>()
            LogUtils.putSparseClass(
                60011,
                data,
                -99999987,
                -99999985,
                Void::class.java
            )
            holderData.callback!!.apply(data)
        }
    }

    /**
     * 当广告收到广告数据的时候调用
     */
    override fun onADReceive() {
        CpuInfo.log("")
        val h = holder as InterstitialHolder
        if (h.callback != null) {
            // The inner holder is created once from h.ad and reused, so later events share the
            // same object.
            if (h.holder == null) {
                val interstitialAD = h.ad
                h.holder = InterstitialAdHolder().apply {
                    ad = interstitialAD
                }
            }
            val data = SparseArray<Any?>()
            // Code 60008 with the inner holder under key 50005.
            data.put(-99999987, 60008)
            data.put(-99999985, null)
            data.put(50005, h.holder)
            h.callback!!.apply(data)
        }
    }

    /**
     * 当广告状态变更的时候
     */
    override fun onADStatusChanged() {
    }

    override fun onNoAD(error: AdError?) {
        // Type 9 hands the error to NativeSingleHolder.handleError, while type 10 and every other
        // type send code 60001 with the wrapped error.
        when (type) {
            9 -> {
                CpuInfo.log("" + error)
                NativeSingleHolder.handleError(holder as NativeSingleHolder, error)
            }

            10 -> {
                CpuInfo.log("" + error)
                // Type 10 expects a NativeListHolder, and the error is dropped when it has no
                // callback.
                val h = holder as NativeListHolder
                if (h.callback != null) {
                    val data = SparseArray<Any?>()
                    data.put(-99999987, 60001)
                    data.put(-99999985, null)
                    data.put(50006, AdErrorWrapper(error))
                    h.callback!!.apply(data)
                }
            }

            else -> {
                CpuInfo.log("" + error)
                // Any other type expects an InterstitialHolder and uses its outer callback, not
                // the inner holder's.
                val h = holder as InterstitialHolder
                if (h.callback != null) {
                    val data = SparseArray<Any?>()
                    data.put(-99999987, 60001)
                    data.put(-99999985, null)
                    data.put(50006, AdErrorWrapper(error))
                    h.callback!!.apply(data)
                }
            }
        }
    }

    override fun onRenderFail() {}
    override fun onRenderSuccess() {}
    override fun onReward(data: Map<String, Any>?) {
        // Reward is reported only when the wrapper has mGMAd.
        MediationApiLog.i("", "GdtFullVideoLoader onRewardVerify")
        val adWrapper = holder as RewardAdWrapper
        if (adWrapper.mGMAd != null) {
            val rewardData = SparseArray<Any?>()
            // Code 1018, then 8017 set to true and the wrapper's reward amount and name under 8018
            // and 8019.
            LogUtils.putSparseClass(
                1018,
                rewardData,
                -99999987,
                -99999985,
                Void::class.java
            )
            rewardData.put(8017, true)
            rewardData.put(8018, adWrapper.getRewardAmount())
            rewardData.put(8019, adWrapper.getRewardName())
            adWrapper.mGMAd!!.apply(rewardData)
        }
    }

    companion object {
        /**
         * Null-safe size for log messages: null counts as 0.
         */
        private fun size(nativeList: List<*>?): Int {
            return if (nativeList == null) 0 else nativeList.size
        }

    }
}
