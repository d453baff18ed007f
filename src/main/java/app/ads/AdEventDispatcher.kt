/*
 * Routes callbacks from several ad, content and UI listener interfaces to whichever host object
 * the instance was built for, choosing the branch by the integer `type` fixed at construction. The
 * same host object sits in `ctx`, and each branch casts it to the class that branch expects, so
 * `type` and `ctx` must be chosen as a matching pair. Most ad callbacks turn the event into a
 * `SparseArray` keyed by integers and hand it to an `apply` method on a listener reached through
 * the host. Other callbacks drive reward and sign-in dialogs, fill a drama record, update a list
 * adapter, or toggle banner views. `readOaidInfo` instead reads a JSON record from the preferences
 * stored in `ctx`.
 */
package app.ads

import app.callback3.CardActions
import app.callback3.CallbackRouter

import ad.gdt.video.AdErrorWrapper
import adn.AdHost
import adn.BannerAdAdapter
import adn.BannerAdData
import adn.FullScreenAdAdapter
import adn.NativeInterstitialAdapter
import adn.RewardAdAdapter
import adn.SplashAdAdapter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.lifecycle.viewModelScope

import card.CardCallback

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.model.NovStory
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.Award
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.PostViewDramaInfo
import com.kq.bjmfdj.ui.my.MyFragment
import com.kq.bjmfdj.ui.search.SearchActivity
import com.kq.bjmfdj.ui.teenager.TeenagerManagerFragment
import com.kq.bjmfdj.ui.theater.TheaterFragment
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

import com.kq.bjmfdj.utils.view.MarqueeView

import app.promo.DeviceIdService

import dialogs.BannerHolder
import app.dialog2.CardTaskCallback
import app.dialog2.RewardDialog
import app.dialog2.SignInDialog

import gdt.GdtBannerAd
import gdt.GdtFullVideoAd
import ad.gdt.nativead.LogUtils

import ads.AppState
import ads.CallbackQueue
import ads.ListLoadCallback
import ads.ContentType
import ads.RewardCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import device.CpuInfo

import org.json.JSONException
import org.json.JSONObject

import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.MainActivityCallback
import app.remote.postCallbackCollector
import app.remote.ViewModelHolder

import slot.AdSlot
import slot.AdSlotProvider
import slot.DefaultSlot
import slot.EmptySlot

import story.StoryStore

import app.callback.DramaCallback
import app.callback.OaidModel

import app.crash.util.AppUtils

/**
 * 广告事件转发类
 * 处理各类广告回调事件
 */
class AdEventDispatcher : AdSlotProvider, ListLoadCallback, UnifiedBannerADListener,
        UnifiedInterstitialMediaListener,
        RewardCallback,
        CardCallback,
        MarqueeView.OnItemClickListener,
        NativeADEventListener,
        UnifiedInterstitialADListener,

        RewardVideoADListener,
        INovCallback {
    /**
     * Selects the branch in every `when` below and never changes after construction. A `type`
     * whose branch casts `ctx` to a class it does not hold throws ClassCastException at that cast.
     */
    @JvmField
    val type: Int;
    /**
     * The host that callbacks forward to. Its runtime class must match what the branch for `type`
     * casts to. It is `var` because `getSlot` stores a lazily created `DefaultSlot` here.
     */
    @JvmField
    var ctx: Any? = null;

    /**
     * Sets up the state `readOaidInfo` needs: `type` 0 and `ctx` holding the private preferences
     * file whose "oaid" entry that method parses.
     */
    constructor(context: Context) {
        type = 0;
        ctx = context.getSharedPreferences("device_register_oaid_refine", Context.MODE_PRIVATE);
    }

    /**
     * `queue` is not stored. Type 19 makes `accept` pass only a `true` result on to `callback`.
     */
    internal constructor(queue: CallbackQueue, callback: MainActivityCallback) {
        type = 19;
        ctx = callback;
    }

    /**
     * The general form. The caller supplies both the branch selector and the host, and is
     * responsible for keeping them consistent.
     */
    constructor(itype: Int, owner: Any?) {
        type = itype;
        ctx = owner;
    }

    /**
     * Leaves `ctx` null. `getSlot` fills it with a `DefaultSlot` on first use.
     */
    constructor() {
        type = 2;
    }

    private fun pauseAds() {
    }

    private fun resumeAds() {
    }

    private fun logAdError(error: AdError?) {
    }

    private fun handleAdError(error: AdError?) {
    }

    private fun clearAds() {
    }

    private fun releaseResources() {
    }

    private fun reportAdError(error: AdError?) {
    }

    /**
     * Index 5 returns the shared `EmptySlot` and leaves `ctx` untouched. Any other index returns
     * the `DefaultSlot` kept in `ctx`, creating it on the first call, so `getSlot(0)` followed by
     * `getSlot(1)` returns the same instance. A non-null `ctx` that is not a `DefaultSlot` fails
     * the cast.
     */
    override fun getSlot(index: Int): AdSlot? {
        var result: AdSlot? = if (index == 5) {
            EmptySlot.INSTANCE
        } else {
            if (ctx == null) {
                ctx = DefaultSlot()
            }
            ctx as DefaultSlot
        }
        return result
    }

    /**
     * Type 21 forwards to a `DramaCallback`; every other type forwards to `CardActions`. The first
     * argument must be a `List` or the cast throws. `djxOthers` is ignored.
     */
    override fun onSuccess(interstitialAD: Any?, djxOthers: DJXOthers?) {
        when (type) {
            21 -> {
                (ctx as DramaCallback).onSuccess(interstitialAD as List<*>)
            }
            else -> {
                (ctx as CardActions).onSuccess(interstitialAD as List<*>)
            }
        }
    }

    /**
     * The list's meaning depends on `type`: rows for an adapter (5), stories (3), or dramas (any
     * other type).
     */
    override fun onSuccess(info: MutableList<*>?) {
        when (type) {
            // A null or empty list leaves the adapter and its display unchanged. Otherwise the
            // non-null entries are appended and the whole list is redrawn.
            5 -> {
                with((ctx as TeenagerManagerFragment).mTeenagerListAdapter) {
                    // The stories come as the list's rows (LinkItem), as DramaCallback 22 maps them.
                    if (!info.isNullOrEmpty()) {
                        items.addAll(info.filterNotNull())
                        notifyDataSetChanged()
                    }
                }
            }
            // Only the first element is used. It becomes the current story and `true` is reported;
            // a null or empty list reports `false` instead.
            3 -> {
                if (!info.isNullOrEmpty()) {
                    val lazyStore = CallbackQueue.lazyInstance
                    StoryStore.getInstance().setCurrentStory(info[0] as NovStory)
                    (ctx as DeviceIdService).accept(true)
                } else {
                    (ctx as DeviceIdService).accept(false)
                }
            }
            else -> {
                // `ctx` is a `PostViewDramaInfo` record that is updated in place. It is submitted
                // below whether or not the list held any data.
                @Suppress("UNCHECKED_CAST")
                val infoView = ctx as PostViewDramaInfo
                if (!info.isNullOrEmpty()) {
                    // A null first element leaves `status` and `category_id` as they were.
                    val item = info[0] as DJXDrama?
                    if (item != null) {
                        infoView.apply {
                            // For example, a favourited drama gives `status` 1 and an unfavourited
                            // one gives 0.
                            status = if (item.isFavor) 1 else 0
                            category_id = item.typeId
                        }
                    }
                }
                // The view model receives the record on every path here, just as the matching
                // branch of `onError(String)` does, so the drama-info flow completes even without
                // a result.
                ViewModelHolder.viewModel.submitDramaInfo(infoView)
            }
        }
    }

    /**
     * The message is ignored in every branch. Type 5 does nothing, type 3 reports `false`, and any
     * other type submits the record unchanged.
     */
    override fun onError(info: String?) {
        when (type) {
            5 -> {

            }
            3 -> {
                (ctx as DeviceIdService).accept(false);
            }
            else -> {
                ViewModelHolder.viewModel.submitDramaInfo(ctx as PostViewDramaInfo);
            }
        }
    }

    /**
     * Uses the same routing as the two-argument `onSuccess`, passing the error on as its
     * `toString()` text.
     */
    override fun onError(error: DJXError) {
        when (type) {
            21 -> {
                (ctx as DramaCallback).onError(error.toString())
            }
            else -> {
                (ctx as CardActions).onError(error.toString())
            }
        }
    }

    /**
     * `ctx` must be an `AdHost`. With no listener set, the error is dropped. The event stores
     * 60001 under key -99999987, null under -99999985 and the wrapped error under 50006.
     * `onNoAD`'s default branch uses the same layout.
     */
    override fun onError(error: AdError?) {
        CpuInfo.log("adnOnError adError = $error")
        val wrapper = ctx as AdHost
        wrapper.listener?.let { action ->
            val errorState = SparseArray<Any?>()
            errorState.put(-99999987, 60001)
            errorState.put(-99999985, null)
            errorState.put(50006, AdErrorWrapper(error))
            action.apply(errorState)
        }
    }

    /**
     * The event goes to the listener of the host's `rewardAd`, not the host's own listener.
     * Nothing is sent when `rewardAd` or its listener is null. `LogUtils.putSparseClass` builds
     * the event from code 60006 and the same two keys used elsewhere.
     */
    override fun onADClose() {
        CpuInfo.log("adn onADClose");
        (ctx as AdHost).rewardAd?.let { action ->
            action.listener?.apply {
                val result = SparseArray<Any?>()
                LogUtils.putSparseClass(
                        60006, result,
                        -99999987, -99999985, Void::class.java
                )
                // The outer `apply { }` is Kotlin's scope function and serves only as a null
                // guard. This call resolves to the listener's own `apply` method, which takes the
                // `SparseArray`.
                action.listener?.apply(result);
            }
        }
    }

    /**
     * Follows the same pattern as `onADClose` with code 60007. The reward map is added under key
     * 50010 as given, even when it is null.
     */
    override fun onReward(info: Map<String, Any>?) {
        LogUtils.logMap("adn onReward map = ", info);
        (ctx as AdHost).rewardAd?.let { action ->
            action.listener?.apply {
                val adData = SparseArray<Any?>()
                LogUtils.putSparseClass(
                        60007, adData,
                        -99999987,
                        -99999985, Void::class.java
                )
                adData.put(50010, info)
                action.listener?.apply(adData);
            }
        }
    }

    /**
     * Both branches reset the holder before reading the ad object into the event. The event
     * therefore carries that object as it stands after `reset()`. When the listener is null,
     * neither the reset nor the event happens.
     */
    override fun onVideoCached() {
        when (type) {
            15 -> {
                CpuInfo.log("adn onVideoCached");
                val queue = ctx as RewardAdAdapter

                // Type 15 sends code 60003 with `adData` under key 50005 to the
                // `RewardAdAdapter`'s listener.
                queue.listener?.let { action ->

                    queue.reset();

                    val callback = SparseArray<Any?>()
                    callback.put(-99999987, 60003)
                    callback.put(-99999985, null)
                    callback.put(50005, queue.adData)
                    action.apply(callback);
                }
            }
            else -> {
                CpuInfo.log("adn onVideoCached");
                // Every other type sends code 60003 with the `AdHost`'s `rewardAd` under key
                // 50005.
                val wrapper = ctx as AdHost
                wrapper.listener?.let { action ->
                    wrapper.reset()
                    val errorState = SparseArray<Any?>()
                    errorState.put(-99999987, 60003)
                    errorState.put(-99999985, null)
                    errorState.put(50005, wrapper.rewardAd)
                    action.apply(errorState)
                }
            }
        }
    }

    /**
     * In every branch `p0` must be a `Boolean`. Which dialog or host receives it is decided by
     * `type`.
     */
    override fun accept(p0: Any?) {
        when (type) {
            // Type 8 drives a `RewardDialog`. If the dialog holds no `mData`, the result is
            // ignored.
            8 -> {
                val result: Boolean = p0 as Boolean;
                Log.i("dbg", "setCustomAdCallback --> onCallBack --> t=$result")
                val goldData = (ctx as RewardDialog).mData;
                if (goldData != null) {
                    if (result) {
                        if (goldData is GoldTask<*>) {
                            val goldTask: GoldTask<*> = goldData as GoldTask<*>
                            // A `GoldTask103` detail takes its own path and returns early.
                            // `sdkReady` is not set and `runWithIndex` is not called for it.
                            if (goldTask.detail is GoldTask103) {
                                if ((ctx as RewardDialog).isVideoReward) {
                                    // The collector runs in the view model's coroutine scope, so
                                    // its lifetime follows the view model rather than the dialog.
                                    var viewModel: GnThePostViewModel = ViewModelHolder.viewModel;
                                    val fill = CardTaskCallback(ctx as RewardDialog)
                                    viewModel.viewModelScope.launch { postCallbackCollector(viewModel, fill) }
                                } else {
                                    // Without the video flag, index 103 is queried directly, a
                                    // toast is shown, and the dialog closes at once.
                                    GoldTaskHelper.runIndexQuery(
                                            ViewModelHolder.viewModel,
                                            103
                                    );
                                    AppUtils.showToast("获取一次翻卡机会");
                                    (ctx as RewardDialog).dismiss();
                                }
                                return;
                            }
                        }
                        (ctx as RewardDialog).sdkReady = true;
                        // Every other successful task marks the dialog ready first and then runs
                        // the task by its `base_id`.
                        GoldTaskHelper.runWithIndex(
                                ViewModelHolder.viewModel,
                                goldData.base_id
                        );
                    } else {
                        // On failure, a video-reward dialog first has its rolling text reset to
                        // `schedule`. Then the dialog closes in either case.
                        if ((ctx as RewardDialog).isVideoReward) {
                            (ctx as RewardDialog).rollingText?.setText(
                                    (ctx as RewardDialog).schedule
                            );
                        }
                        (ctx as RewardDialog).dismiss();
                    }
                }
            }
            // Type 9 drives a `SignInDialog`. A `false` result, or a missing `goldTask`, does
            // nothing at all.
            9 -> {
                val result: Boolean = p0 as Boolean;
                Log.i("dbg", "setCustomAdCallback --> onCallBack --> t=$result")
                val goldTask = (ctx as SignInDialog).goldTask;
                if (goldTask != null) {
                    if (result) {
                        // The detail must be a `GoldTask100` or null; any other class fails this
                        // cast.
                        val task0: GoldTask100? = goldTask.detail as GoldTask100?
                        if (task0 != null) {
                            val day: Int = task0.day;
                            val status: Int = task0.status;
                            // The per-day ad award is checked only while `status` is 0. Any other
                            // status goes straight to the plain run below.
                            if (status == 0) {
                                // A null award counts as none. Award for day d is read at index
                                // d - 1, so for example day 3 reads index 2. The count >= day guard
                                // admits the last day, and day 0 would give index -1.
                                val count: Int = task0.award?.size ?: 0;
                                if (count >= day) {
                                    val award: Award? = task0.award?.get(day - 1);
                                    Log.i("dbg", "is_ad = " + award?.is_ad.toString())
                                    // An award flagged `is_ad` is routed through `runWithCallback`
                                    // with a `CallbackRouter` of kind 14. The method then returns,
                                    // so `sdkReady` stays unset on this path.
                                    if (award?.is_ad == true) {
                                        val goldTask = (ctx as SignInDialog).goldTask;
                                        if (goldTask != null) {
                                            GoldTaskHelper.runWithCallback(
                                                    goldTask.base_id,
                                                    ViewModelHolder.viewModel,
                                                    CallbackRouter(14, ctx as SignInDialog)
                                            );
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Every other successful case runs the task by `base_id`. Unlike type 8,
                        // `sdkReady` is set after the run rather than before it.
                        GoldTaskHelper.runWithIndex(
                                ViewModelHolder.viewModel,
                                goldTask.base_id
                        );
                        (ctx as SignInDialog).sdkReady = true;
                    }
                }
            }
            // Only `true` reaches the `MainActivityCallback`; a `false` result is dropped.
            19 -> {
                val result: Boolean = p0 as Boolean;
                if (result) {
                    (ctx as MainActivityCallback).accept(true);
                }
            }
            else -> {
                // `&&` short-circuits, so `ctx` is cast to `AppState` only when the result is
                // `true`. The "my" page reloads only while the state is attached.
                if ((p0 as Boolean) && (ctx as AppState).isAttachedFlag) {

                    val my: MyFragment = (ctx as AppState).mMainActivity.mMyFragment;
                    val tab = ContentType.DJ
                    my.reload();
                }
            }
        }
    }

    override fun onVideoLoading() {

    }

    /**
     * Type 6 sends code 1008 to the banner's `mGMAd`. Type 12 and all other types send 60009 to
     * the listener of their ad object. Nothing is sent when that object is null.
     */
    override fun onADExposure() {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd
                adBridge.mGMAd?.let { bridge ->
                    val callBackMap = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1008,
                        callBackMap,
                        -99999987, -99999985, Void::class.java
                    )
                    bridge.apply(callBackMap)
                }
            }

            12 -> {
                CpuInfo.log("onADExposure ")
                val bannerHolder = ctx as BannerAdAdapter
                bannerHolder.bannerAd?.let { adValue ->
                    val state = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60009, state,
                        -99999987, -99999985, Void::class.java
                    )
                    adValue.listener?.apply(state)
                }
            }

            else -> {
                CpuInfo.log("onADExposure");
                val rewardHolder = ctx as RewardAdAdapter
                rewardHolder.adData?.let { adValue ->
                    val state = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60009, state,
                        -99999987, -99999985, Void::class.java
                    )
                    adValue.listener?.apply(state)
                }
            }
        }
    }

    /**
     * Types 6, 12 and 15 send an event: 1009 to `mGMAd`, or 60004 to the ad object's listener.
     * Types 13, 14 and every other type only reset their holder and send nothing.
     */
    override fun onADClicked() {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd
                adBridge.mGMAd?.let { bridge ->
                    val callBackMap = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1009,
                        callBackMap,
                        -99999987, -99999985, Void::class.java
                    )
                    bridge.apply(callBackMap)
                }
            }

            12 -> {
                CpuInfo.log("onADClicked ")
                val bannerHolder = ctx as BannerAdAdapter
                bannerHolder.bannerAd?.let { adValue ->
                    val state = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60004, state,
                        -99999987, -99999985, Void::class.java
                    )
                    adValue.listener?.apply(state)
                }
            }

            13 -> {
                CpuInfo.log("onADClicked");
                val nativeHolder = ctx as NativeInterstitialAdapter
                nativeHolder.reset()
            }

            14 -> {
                CpuInfo.log("onADClicked");
                val splashHolder = ctx as SplashAdAdapter
                splashHolder.reset();
            }

            15 -> {
                CpuInfo.log("onADClicked");
                val rewardHolder = ctx as RewardAdAdapter
                rewardHolder.adData?.let { adValue ->
                    val state = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60004, state,
                        -99999987, -99999985, Void::class.java
                    )
                    adValue.listener?.apply(state)
                }
            }

            else -> {
                CpuInfo.log("onADClicked");
                val fullHolder = ctx as FullScreenAdAdapter
                fullHolder.reset();
            }
        }
    }

    /**
     * Only types 6 (code 1016) and 12 (code 60012) react. Every other type ignores this callback.
     */
    override fun onADLeftApplication() {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd
                adBridge.mGMAd?.let { bridge ->
                    val callBackMap = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1016,
                        callBackMap,
                        -99999987, -99999985, Void::class.java
                    )
                    bridge.apply(callBackMap)
                }
            }

            12 -> {
                CpuInfo.log("onADLeftApplication ")
                val bannerHolder = ctx as BannerAdAdapter
                bannerHolder.bannerAd?.let { adValue ->
                    val state = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60012, state,
                        -99999987, -99999985, Void::class.java
                    )
                    adValue.listener?.apply(state)
                }
            }
        }
    }

    override fun onADError(error: AdError?) {
    }

    /**
     * Type 6 shares its `callbackNotified` flag with `onADReceive`, so only the first of the two
     * outcomes reaches the loader.
     */
    override fun onNoAD(error: AdError?) {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd;
                if (adBridge.callbackNotified) return;
                adBridge.callbackNotified = true;
                // A null error reports code -1 with the fallback message. For example,
                // `onNoAD(null)` calls `notifyAdFailed(-1, "位置错误")`.
                var tmp: Int = -1;
                if (error != null) {
                    tmp = error.getErrorCode();
                }
                var temp: String = "位置错误";
                if (error != null) {
                    temp = error.getErrorMsg();
                }
                adBridge.loader.adLoader.notifyAdFailed(tmp, temp);
            }
            12 -> {
                CpuInfo.log("onNoAD adError = $error");
                val holder = ctx as BannerAdAdapter
                // Type 12 hands the error to `BannerAdAdapter.reportNoAd` together with the
                // holder.
                BannerAdAdapter.reportNoAd(holder, error)
            }
            else -> {
                CpuInfo.log("adnOnError adError = $error");
                // Every other type sends the same three-key error event as `onError(AdError)`, but
                // to the `RewardAdAdapter`'s listener.
                val rewardHolder = ctx as RewardAdAdapter
                rewardHolder.listener?.let { action ->
                    val errorState = SparseArray<Any?>()
                    errorState.put(-99999987, 60001)
                    errorState.put(-99999985, null)
                    errorState.put(
                        50006,
                        AdErrorWrapper(error)
                    )
                    action.apply(errorState)
                }
            }
        }
    }

    override fun onADOpened() {
    }

    /**
     * Unlike `onADExposure`, each branch sends code 60009 to the holder's own listener rather than
     * the listener of its ad object.
     */
    override fun onADExposed() {
        when (type) {
            13 -> {
                CpuInfo.log("onADExposed");
                val nativeHolder = ctx as NativeInterstitialAdapter
                nativeHolder.listener?.let { action ->
                    val response = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60009, response,
                        -99999987, -99999985, Void::class.java
                    )
                    action.apply(response)
                }
            }
            14 -> {
                CpuInfo.log("onADExposed");
                val splashHolder = ctx as SplashAdAdapter
                splashHolder.listener?.let { action ->
                    val results = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60009, results,
                        -99999987, -99999985, Void::class.java
                    )
                    action.apply(results)
                }
            }
            else -> {
                CpuInfo.log("onADExposed");
                val fullHolder = ctx as FullScreenAdAdapter
                fullHolder.listener?.let { action ->
                    val callback = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60009, callback,
                        -99999987, -99999985, Void::class.java
                    )
                    action.apply(callback)
                }
            }
        }
    }

    /**
     * Type 6 sets the `callbackNotified` flag shared with `onNoAD`, so a second outcome for the
     * same load is ignored.
     */
    override fun onADReceive() {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd
                if (adBridge.callbackNotified) {
                    return;
                }
                adBridge.callbackNotified = true;
                val adView: UnifiedBannerView? = adBridge.bannerView;
                val adData = adBridge.loader;
                if (adView != null) {
                    // Under client bidding, a non-positive eCPM is stored as 0.0; for example, -1
                    // becomes 0.0 and 150 becomes 150.0. Multi-bidding stores the eCPM level
                    // instead. With neither, no price is set.
                    if (adData.adLoader.isClientBidding()) {
                        val price: Int = adView.getECPM();
                        adBridge.setCpm(if (price > 0) price.toDouble() else 0.0);
                    } else if (adData.adLoader.isMultiBidding()) {
                        adBridge.setCpmLevel(adView.getECPMLevel());
                    }
                }
                // Success is reported even when `bannerView` is null; only the pricing step is
                // skipped in that case.
                adData.adLoader.notifyAdSuccess(adBridge, adBridge.mGMAd);
            }
            12 -> {
                CpuInfo.log("onADReceive");
                val bannerHolder = ctx as BannerAdAdapter
                // When no listener is set, `bannerAd` is not updated either. The later exposure,
                // click and close events read `bannerAd` and then find nothing.
                bannerHolder.listener?.let { action ->
                    val callback = bannerHolder.bannerView;
                    if (callback != null) {
                        // A null `bannerView` leaves `bannerAd` unchanged, so whatever it held
                        // before (possibly null) is sent under key 50005.
                        val result = BannerAdData()
                        result.bannerView = callback
                        bannerHolder.bannerAd = result
                    }
                    val state = SparseArray<Any?>()
                    state.put(-99999987, 60008)
                    state.put(-99999985, null)
                    state.put(50005, bannerHolder.bannerAd)
                    action.apply(state)
                }
            }
            else -> {
                CpuInfo.log("adn onADReceive");
                // Every other type resets the `RewardAdAdapter` and then sends code 60008 with its
                // `adData`.
                val rewardHolder = ctx as RewardAdAdapter
                rewardHolder.listener?.let { action ->
                    rewardHolder.reset();
                    val errorState = SparseArray<Any?>()
                    errorState.put(-99999987, 60008)
                    errorState.put(-99999985, null)
                    errorState.put(50005, rewardHolder.adData)
                    action.apply(errorState)
                }
            }
        }
    }

    /**
     * Type 6 sends code 1014 to `mGMAd`. Type 12 and every other type send 60006 to the listener
     * of their ad object.
     */
    override fun onADClosed() {
        when (type) {
            6 -> {
                val adBridge = ctx as GdtBannerAd
                adBridge.mGMAd?.let { bridge ->
                    val callMap = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1014,
                        callMap,
                        -99999987, -99999985, Void::class.java
                    )
                    bridge.apply(callMap)
                }
            }
            12 -> {
                CpuInfo.log("onADClosed ")
                val bannerHolder = ctx as BannerAdAdapter
                bannerHolder.bannerAd?.let { adLoad ->
                    val data = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60006, data,
                        -99999987, -99999985, Void::class.java
                    )
                    adLoad.listener?.apply(data)
                }
            }
            else -> {
                CpuInfo.log("onADClose");
                val rewardHolder = ctx as RewardAdAdapter
                rewardHolder.adData?.let { adLoad ->
                    val callContext = SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        60006, callContext,
                        -99999987, -99999985, Void::class.java
                    )
                    adLoad.listener?.apply(callContext)
                }
            }
        }
    }

    /**
     * Sends code 60004 to the `AdHost`'s `rewardAd` listener, following the same guard pattern as
     * `onADClose`.
     */
    override fun onADClick() {
        CpuInfo.log("adn onADClick")
        (ctx as AdHost).rewardAd?.let { action ->
            action.listener?.apply {
                val result = SparseArray<Any?>()
                LogUtils.putSparseClass(
                        60004, result,
                        -99999987, -99999985, Void::class.java
                );
                action.listener?.apply(result);
            }
        }
    }

    /**
     * `position` is used only to read the marquee list, and `get` throws if it is out of range.
     * The intent carries no extras, so any item opens the same search screen.
     */
    override fun onItemClick(position: Int) {
        val item = (ctx as TheaterFragment).marqueeView;
        val data: MutableList<LinkItem>? = item.list;
        val element: LinkItem? = data?.get(position);
        val wrapper = (ctx as TheaterFragment);
        // `requireActivity()` throws if the fragment is not attached at click time.
        val recent: Intent = Intent(wrapper.requireActivity(), SearchActivity::class.java)
        wrapper.startActivity(recent);
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Nothing is sent unless both the bridge's `mGMAd` and the error are present. The event
     * carries code 1021, the message under 8015 and the code under 8014.
     */
    override fun onVideoError(error: AdError?) {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError");
        var adBridge = ctx as GdtFullVideoAd;
        if ((adBridge.mGMAd == null) || (error == null)) return;
        val data = SparseArray<Any?>()
        LogUtils.putSparseClass(1021, data, -99999987, -99999985, Void::class.java)
        data.put(8015, error.getErrorMsg())
        data.put(8014, error.getErrorCode());
        adBridge.mGMAd?.apply(data);
    }

    /**
     * Type 7 sends code 1026 to the full-video bridge. Every other type sends 60005 to the
     * `AdHost`'s `rewardAd` listener.
     */
    override fun onVideoComplete() {
        when (type) {
            7 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete");
                val bridge = ctx as GdtFullVideoAd;
                if (bridge.mGMAd != null) {
                    val callbackMap= SparseArray<Any?>()
                    LogUtils.putSparseClass(
                        1026, callbackMap,
                        -99999987, -99999985, Void::class.java
                    )
                    bridge.mGMAd?.apply(callbackMap);
                }
            }
            else -> {
                CpuInfo.log("adn onVideoComplete");
                val wrapper = ctx as AdHost
                wrapper.rewardAd?.let { action ->
                    action.listener?.apply {
                        val data= SparseArray<Any?>()
                        LogUtils.putSparseClass(
                            60005, data,
                            -99999987, -99999985, Void::class.java
                        )
                        action.listener?.apply(data)
                    }
                }
            }
        }
    }

    override fun onVideoStart() {

    }

    override fun onVideoPause() {

    }

    override fun onVideoReady(time: Long) {

    }

    override fun onVideoPageOpen() {

    }

    override fun onVideoPageClose() {

    }

    override fun onVideoInit() {

    }

    /**
     * Resets the host and then sends code 60000 with `rewardAd` under key 50005. With no listener
     * set, neither the reset nor the event happens.
     */
    override fun onADLoad() {
        CpuInfo.log("adn onADLoad")
        (ctx as AdHost).listener?.let { action ->
            val wrapper = ctx as AdHost
            wrapper.reset()
            val store = SparseArray<Any?>()
            store.put(-99999987, 60000)
            store.put(-99999985, null)
            store.put(50005, wrapper.rewardAd)
            action.apply(store)
        }
    }

    /**
     * Sends code 60002 to the `rewardAd` listener, using the same null guards as the other reward
     * events.
     */
    override fun onADShow() {
        CpuInfo.log("adn onADShow")
        (ctx as AdHost).rewardAd?.let { action ->
            action.listener?.apply {
                val result = SparseArray<Any?>()
                LogUtils.putSparseClass(
                        60002, result,
                        -99999987, -99999985, Void::class.java
                );
                action.listener?.apply(result);
            }
        }
    }

    override fun onADExpose() {

    }

    /**
     * The argument is ignored. The container and the loading view are both shown, and the layout
     * must contain `clLoading`, or the non-null `View` assignment throws.
     */
    override fun onShow(list: Any?) {
        val holder = (ctx as BannerHolder)
        holder.containerView?.visibility = View.VISIBLE;
        val pendingAdView = holder.findViewById<View>(R.id.clLoading);
        pendingAdView.visibility = View.VISIBLE;
    }

    /**
     * Mirrors `onShow`, hiding both the container and the loading view.
     */
    override fun onClose() {
        val holder = (ctx as BannerHolder)
        holder.containerView?.visibility = View.GONE;
        val pendingAdView = holder.findViewById<View>(R.id.clLoading);
        pendingAdView.visibility = View.GONE;
    }

    override fun onADStatusChanged() {

    }

    /**
     * Requires `ctx` to hold `SharedPreferences`. A missing or empty "oaid" entry, or malformed
     * JSON, makes the method return null, with the parse error printed.
     */
    fun readOaidInfo(): OaidModel? {
        val record: OaidModel? = null
        val pool: SharedPreferences = ctx as SharedPreferences
        val models: String? = pool.getString("oaid", "");
        if (TextUtils.isEmpty(models).not()) {
            try {
                val infoModel: JSONObject = JSONObject(models)
                // `id` and `req_id` fall back to null when absent rather than to an empty string.
                var ownerValue: String? = infoModel.optString("id", null);
                var subjectValue: String? = infoModel.optString("req_id", null)
                var yearValue: Boolean? = null;
                var cpuIdHigh: Long? = null
                var tag: Long? = null
                var longitudeValue: Int? = null
                var sizeValue: Long? = null
                // Each optional field stays null unless its key exists. The -1 fallbacks apply
                // only when a key is present but its value cannot be converted. For example,
                // `{"id":"a","time":5}` gives `tag` 5 and leaves the other optional fields null.
                if (infoModel.has("is_track_limited")) {
                    yearValue = infoModel.optBoolean("is_track_limited");
                }
                if (infoModel.has("take_ms")) {
                    cpuIdHigh = infoModel.optLong("take_ms", -1);
                }
                if (infoModel.has("time")) {
                    tag = infoModel.optLong("time", -1);
                }
                if (infoModel.has("query_times")) {
                    longitudeValue = infoModel.optInt("query_times", -1);
                }
                if (infoModel.has("hw_id_version_code")) {
                    sizeValue = infoModel.optLong("hw_id_version_code", -1);
                }
                // The constructor arguments follow the read order above, with a constant 1 as the
                // last argument.
                return OaidModel(ownerValue, subjectValue, yearValue, cpuIdHigh, tag, longitudeValue, sizeValue, 1);
            } catch (je: JSONException) {
                je.printStackTrace();
            }
        }
        return record;
    }
}
