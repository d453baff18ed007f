/*
 * Routes callbacks from many SDK and app interfaces through one class, where the integer type
 * picks the branch that runs and the untyped target is cast to whatever that branch expects. Each
 * override casts target to a concrete class, such as a key-value store, a list callback, a crop
 * activity, an ad holder or a dialog, and then forwards, converts or repackages the event. A type
 * and target that do not match show up only as a ClassCastException when the callback fires. Ad
 * events are packed into SparseArray bundles with fixed integer keys and passed to the holder's
 * callback.apply. onADLoaded wraps each loaded ad in a new router of TYPE_NATIVE_AD_ITEM, so that
 * item's later video events reach the else branches.
 */
package app.callback3

import ad.gdt.nativead.AdContext
import ad.gdt.nativead.GdtNativeAd2
import ad.gdt.nativead.GdtNativeVideoAd
import ad.gdt.video.AdErrorWrapper
import ad.gdt.video.FullScreenVideoAd
import ad.gdt.video.NativeAdItem
import ad.gdt.video.NativeAdLoader
import ad.gdt.video.RewardAdHolder
import ad.gdt.video.RewardVideoAd
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.core.net.toUri
import app.crash.util.AppUtils
import app.storage.KeyValueStore
import app.callback.OaidResult
import card.CardCallback
import login.LoginManager
import app.crypto.SdkUtils
import app.crypto.createBannerView
import app.dialog2.SignInDialog
import app.dialog2.TaskListener
import app.dialog2.RewardAdLoader
import app.promo.DeviceIdService
import app.identity.Resolver
import app.listener.DialogListener
import ad.gdt.nativead.LogUtils
import oaid.OaidProvider
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.GoldTaskResult
import app.remote.ViewModelHolder
import app.result.LoadResultCallback
import app.text.TextDecorator
import transform.StringTransformer
import transform.Transformer
import app.welfare.factory.LoginEvent
import ads.AnalyticsLogger
import ads.ArrayListCallback
import ads.BannerState
import ads.CallbackQueue
import ads.ContentType
import ads.ListLoadCallback
import ads.RewardCallback
import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider
import com.bytedance.sdk.nov.api.widget.AbsNovBaseView
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.login.LoginActivity
import com.kq.bjmfdj.ui.setting.logout.LogoutFragment
import com.kq.bjmfdj.ui.theater.TheaterFragment
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import com.yalantis.ucrop.UCropActivity
import crop.ScrollListener
import oauth.OauthResult
import oauth.OauthSuccess

// Shared callback; `type` selects how `target` is interpreted by each callback.
class CallbackRouter @JvmOverloads constructor(
    @JvmField val type: Int,
    @JvmField var target: Any? = null
) : OaidProvider,
    TextDecorator, StringTransformer, Resolver, TaskListener, DialogListener, ArrayListCallback,
    NativeADEventListener, NativeADMediaListener, GDTAppDialogClickListener,
    RewardCallback, CardCallback, ADRewardListener,
    NativeADUnifiedListener, ListLoadCallback, INovBannerAdProvider, INovCallback, ScrollListener {

    // Reads the OAID exposed by the Flyme content provider.
    override fun getOaidInfo(context: Context): OaidResult? {
        // Stays null until a cursor is obtained, and the catch path returns null without reading
        // it.
        var value: OaidResult? = null
        val u = "content://com.meizu.flyme.openidsdk/".toUri()
        val resolver = context.contentResolver
        var fetcher: Cursor? = null
        try {
            // No selection string is given, and the key "oaid" travels in the selectionArgs slot.
            // A null cursor ends the call with null before any result object is built.
            fetcher = resolver.query(u, null, null, arrayOf("oaid"), null)
            if (fetcher == null) return null

            // The result is created before the id is read, so an open cursor with no "value"
            // column still yields a non-null result whose id is null.
            value = OaidResult(2)
            value.id = if (!fetcher.isClosed) {
                // The return value of moveToFirst is ignored. On an empty cursor getString throws,
                // and the catch below turns that into a null result.
                fetcher.moveToFirst()
                val index = fetcher.getColumnIndex("value")
                if (index >= 0) fetcher.getString(index) else null
            } else null
        } catch (e: Throwable) {
            // The nested finally closes the cursor even if printing the stack trace itself throws.
            try {
                e.printStackTrace()
            } finally {
                fetcher?.close()
            }
            return null
        }
        // Only the failure path closes the cursor inside the catch, so the success path must close
        // it here.
        fetcher?.close()
        return value
    }

    /**
     * The value is cast to String?, so a non-string throws. It is stored under the same
     * "device_id" key that getDeviceId reads back.
     */
    override fun saveDeviceId(value: Any?) {
        (target as KeyValueStore).put("device_id", value as String?)
    }

    /**
     * A null context returns false before target is touched, so no cast can fail on that path.
     */
    override fun isAvailable(context: Context?): Boolean = if (context == null) {
        false
    } else (target as DeviceIdService).isSupported(context) as Boolean

    override fun getDeviceId(): String? {
        // Reads the preferences directly and gives null when nothing was ever saved under
        // "device_id".
        val value: String? = (target as KeyValueStore).prefs.getString("device_id", null)
        return value
    }

    /**
     * Under TYPE_DRAMA_LIST the message is forwarded. Every other type posts null to the queue's
     * liveData and drops the message, so observers see a failure only as a null value.
     */
    override fun onError(message: String) {
        when (type) {
            TYPE_DRAMA_LIST -> (target as ListLoadCallback).onError(message)
            else -> (target as CallbackQueue).liveData.postValue(null)
        }

    }

    /**
     * This overload ignores type and always forwards, using the error's toString as the message.
     */
    override fun onError(error: DJXError) {
        val msg = error.toString()
        (target as ListLoadCallback).onError(msg)
    }

    /**
     * Both null and "" give false, and a non-string argument throws on the cast.
     */
    override fun isNotEmpty(value: Any?): Boolean = !TextUtils.isEmpty(value as String?)

    override fun equalStrings(first: Any?, second: Any?): Boolean {
        // Both arguments are cast to String? first, so a non-string value throws before any
        // comparison.
        val value = com.bumptech.glide.c.o(first as String?, second as String?)
        return value
    }

    /**
     * Under TYPE_CSJ_LIST the caller only learns whether the list had items. Every other type
     * posts the whole list unchanged to the view model's resultLiveData.
     */
    override fun onResult(csjList: ArrayList<*>) {
        when (type) {
            TYPE_CSJ_LIST -> {
                val callback = target as LoadResultCallback
                if (csjList.isEmpty()) {
                    AppUtils.getInstance()
                    AnalyticsLogger.log("csjList.isEmpty()", this, false)
                    callback.onResult(false)
                } else {
                    AppUtils.getInstance()
                    AnalyticsLogger.log("csjList", this, false)
                    // Only the first element is cast and passed on, and it must be a LinkItem or
                    // this throws. The remaining elements are not read here.
                    com.bumptech.glide.d.O(csjList[0] as LinkItem)
                    callback.onResult(true)
                }
            }

            else -> {
                (target as GnTheGetViewModel).resultLiveData.postValue(csjList)
            }
        }
    }

    /**
     * data must be a List or the cast throws. The others argument is not used.
     */
    override fun onSuccess(data: Any?, others: DJXOthers?) {
        data as List<*>
        (target as ListLoadCallback).onSuccess(data)
    }

    /**
     * TYPE_DRAMA_LIST converts dramas to LinkItems before forwarding. Every other type posts the
     * raw list to the queue's liveData without converting it.
     */
    override fun onSuccess(djxDramas: List<*>) {
        when (type) {
            TYPE_DRAMA_LIST -> {
                val called = ArrayList<LinkItem>()
                for (item in djxDramas as List<DJXDrama?>) {
                    // Null entries are skipped, so the output can be shorter than the input. For
                    // example, three dramas with one null give two LinkItems.
                    if (item == null) continue
                    val entry = LinkItem(
                        item.coverImage,
                        item.title,
                        item.type,
                        androidx.fragment.app.e.n(item.index, item.total, "已看至", "/", "集")
                    )
                    // The DJ tag and the original drama kept as source let later code tell these
                    // entries apart and reach the full drama object.
                    entry.contentType = ContentType.DJ
                    entry.source = item
                    called.add(entry)
                }
                (target as ListLoadCallback).onSuccess(called)
            }

            else -> {
                (target as CallbackQueue).liveData.postValue(djxDramas)
            }
        }
    }

    /**
     * Passing true to setImageToWrapCropBounds is the only difference from onScrollStart, which calls
     * f() on the same crop view instead.
     */
    override fun onScrollEnd() {
        (target as UCropActivity).C.setImageToWrapCropBounds(true)
    }

    override fun onScrollStart() {
        val activity = target as UCropActivity
        activity.C.f()

    }

    /**
     * Without a transformer the text is returned unchanged. With one, the transformer receives a
     * new router of TYPE_TEXT_TRANSFORMER wrapping that same transformer, and its result must be a
     * String? or the cast throws.
     */
    override fun transform(text: Any?, format: String?, transformer: Transformer?): String? {
        val e = text as String?
        if (transformer != null) {
            val v = transformer.apply(e, format, CallbackRouter(TYPE_TEXT_TRANSFORMER, transformer))
            return v as String?
        }
        return e
    }

    /**
     * The positive argument is not read. TYPE_THEATER_PERM_RETRY does nothing here, and any type
     * without its own branch needs a Function0 target, whose return value is discarded.
     */
    override fun onPositiveClick(positive: String) {
        when (type) {
            TYPE_CONFIRM_LOGOUT -> {
                LogoutFragment.dismissDialog(target as LogoutFragment)
            }

            TYPE_THEATER_PERM_RETRY -> {

            }

            else -> {
                (target as Function0<*>).invoke()
            }
        }
    }

    /**
     * Logout treats both buttons alike by dismissing the dialog. For any type without a branch
     * here, a negative click does nothing.
     */
    override fun onNegativeClick(negative: String) {
        when (type) {
            TYPE_CONFIRM_LOGOUT -> {
                LogoutFragment.dismissDialog(target as LogoutFragment)
            }

            TYPE_THEATER_PERM_RETRY -> {
                // A logged-in user goes straight to the gold task with 116 and never reaches the
                // login screen. Otherwise requireActivity throws if the fragment is no longer
                // attached.
                if (LoginManager.instance.login == LoginEvent.UserLogin) {
                    GoldTaskHelper.runWithCallback(116, ViewModelHolder.viewModel, null)
                    return
                }
                val frag = target as TheaterFragment
                LoginActivity.startActivity(frag.requireActivity(), true)

            }
        }
    }

    /**
     * One unit of scale moves the zoom by (maxScale - minScale) / 15000. With min 1 and max 4,
     * each unit adds 0.0002, so a scale of 500 adds 0.1.
     */
    override fun onScroll(scale: Float) {
        val activity = target as UCropActivity
        if (scale > 0) {
            // A positive scale passes the new absolute value to k, centred on the crop rectangle's
            // centre.
            val delta = activity.C.currentScale + scale * ((activity.C.maxScale - activity.C.minScale) / 15000)
            val cropRect = activity.C.p
            activity.C.k(delta, cropRect.centerX(), cropRect.centerY())
        } else activity.C.let {
            // A scale of zero also takes this branch: the candidate equals currentScale and j
            // receives a ratio of 1.
            val currentValue = it.currentScale + scale * ((activity.C.maxScale - activity.C.minScale) / 15000)
            val rect = it.p
            val cx = rect.centerX()
            val cy = rect.centerY()
            // The step is skipped when it would fall below minScale. Otherwise j receives a ratio,
            // not an absolute value: current 2, range 3 and scale -1000 give a candidate of 1.8
            // and a ratio of 0.9.
            if (currentValue >= it.minScale) {
                val delta = currentValue / it.currentScale
                it.j(delta, cx, cy)
            }
        }


    }

    /**
     * Clicks and exposures go straight to the native ad's notify methods with no bundle.
     */
    override fun onADClicked() {
        (target as GdtNativeAd2).notifyOnClickAd()
    }

    /**
     * Errors reported through this listener are ignored; load failures arrive through onNoAD
     * instead.
     */
    override fun onADError(error: AdError?) {

    }

    override fun onADExposed() {
        (target as GdtNativeAd2).notifyOnShowAd()
    }

    /**
     * Without a loader callback or with a null list, the loaded ads are dropped after logging.
     */
    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        LogUtils.log("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
        val value = target as NativeAdLoader
        if (value.callback != null && list != null) {
            val sparseArray = SparseArray<Any?>()
            val itemList = ArrayList<NativeAdItem>(list.size)
            for (t in list) {
                val item = NativeAdItem()
                // Every item starts disabled, and its listener is a new router targeting the item
                // itself. Because TYPE_NATIVE_AD_ITEM matches no branch, its video events take the
                // else paths that cast target to NativeAdItem.
                item.enabled = false
                item.listener = CallbackRouter(TYPE_NATIVE_AD_ITEM, item)
                item.data = t
                itemList.add(item)
            }
            // The item list and two fixed entries go into one bundle, and the callback receives it
            // only once, after every item is built.
            sparseArray.put(50015, itemList)
            sparseArray.put(-99999987, 60000)
            sparseArray.put(-99999985, null)
            value.callback!!.apply(sparseArray)
        }
    }

    override fun onADStatusChanged() {

    }

    /**
     * Nothing is sent unless both initConfig and its initCallback exist. The click status travels
     * under key 8095.
     */
    override fun onButtonClick(status: Int) {
        val value = (target as AdContext).initConfig
        if (value != null && value.initCallback != null) {
            val sparseArray = SparseArray<Any>()
            LogUtils.putSparseClass(8212, sparseArray, -99999987, -99999985, Void::class.java)
            sparseArray.put(8095, status)
            (target as AdContext).initConfig!!.initCallback!!.apply(sparseArray)
        }
    }

    /**
     * Logs the error, then hands the loader and the raw error to the static reportError.
     */
    override fun onNoAD(adError: AdError?) {
        LogUtils.log("onNoAD adError = $adError")
        NativeAdLoader.reportError(target as NativeAdLoader, adError)
    }

    /**
     * The reward map is stored as given, even if null, and is sent only when the holder has a
     * callback.
     */
    override fun onReward(map: MutableMap<String, Any>?) {
        LogUtils.logMap("onReward map = ", map)
        val holder = target as RewardAdHolder
        if (holder.callback != null) {
            val sparseArray = SparseArray<Any?>()
            LogUtils.putSparseClass(60007, sparseArray, -99999987, -99999985, Void::class.java)
            sparseArray.put(50010, map)
            holder.callback!!.apply(sparseArray)
        }
    }

    /**
     * TYPE_MEDIATION_LOG only logs with the ad's tag. Each other branch calls notifyListener on
     * the target class that matches its type, with no bundle.
     */
    override fun onVideoClicked() {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoClicked")

            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoCompleted")
                (target as RewardVideoAd).notifyListener()
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoCompleted")
                (target as FullScreenVideoAd).notifyListener()
            }

            else -> {
                LogUtils.log("onVideoCompleted")
                (target as NativeAdItem).notifyListener()
            }
        }
    }

    /**
     * The mediation type ignores completion. The other three branches build the same bundle, with
     * 60005 as the first key argument, and differ only in the target class they cast to.
     */
    override fun onVideoCompleted() {
        when (type) {
            TYPE_MEDIATION_LOG -> {}
            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoCompleted")
                val result = target as RewardVideoAd
                if (result.callback != null) {
                    val sparse = SparseArray<Any>()
                    LogUtils.putSparseClass(60005, sparse, -99999987, -99999985, Void::class.java)
                    result.callback!!.apply(sparse)
                }
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoCompleted")
                val result = target as FullScreenVideoAd
                if (result.callback != null) {
                    val sparse = SparseArray<Any>()
                    LogUtils.putSparseClass(60005, sparse, -99999987, -99999985, Void::class.java)
                    result.callback!!.apply(sparse)
                }
            }

            else -> {
                LogUtils.log("onVideoCompleted")
                val result = target as NativeAdItem
                if (result.callback != null) {
                    val sparse = SparseArray<Any>()
                    LogUtils.putSparseClass(60005, sparse, -99999987, -99999985, Void::class.java)
                    result.callback!!.apply(sparse)
                }
            }
        }
    }

    /**
     * The error is wrapped under key 50006 even when it is null. The two fixed keys are written
     * directly here rather than through putSparseClass.
     */
    override fun onVideoError(error: AdError?) {
        when (type) {
            TYPE_MEDIATION_LOG -> {}
            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoError adError = $error")
                val holder = target as RewardVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    result.put(-99999987, 60010)
                    result.put(-99999985, Void::class.java)
                    result.put(50006, AdErrorWrapper(error))
                    holder.callback!!.apply(result)
                }
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoError adError = $error")
                val holder = target as FullScreenVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    result.put(-99999987, 60010)
                    result.put(-99999985, Void::class.java)
                    result.put(50006, AdErrorWrapper(error))
                    holder.callback!!.apply(result)
                }
            }

            else -> {
                LogUtils.log("onVideoError adError = $error")
                val holder = target as NativeAdItem
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    result.put(-99999987, 60010)
                    result.put(-99999985, Void::class.java)
                    result.put(50006, AdErrorWrapper(error))
                    holder.callback!!.apply(result)
                }
            }
        }
    }

    /**
     * Here and in the other lifecycle hooks below that have only a mediation branch, every other
     * type does nothing.
     */
    override fun onVideoInit() {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoInit: ")
            else -> {}
        }
    }

    /**
     * videoDuration is not read, not even in the log line.
     */
    override fun onVideoLoaded(videoDuration: Int) {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoLoaded: ")
            else -> {}
        }
    }

    override fun onVideoLoading() {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoLoading: ")
            else -> {}
        }
    }

    /**
     * Same shape as onVideoCompleted, using 60019 as the first key argument. The mediation type
     * ignores pauses.
     */
    override fun onVideoPause() {
        when (type) {
            TYPE_MEDIATION_LOG -> {}
            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoPause")
                val holder = target as RewardVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60019, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoPause")
                val holder = target as FullScreenVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60019, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            else -> {
                LogUtils.log("onVideoPause")
                val holder = target as NativeAdItem
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60019, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }
        }
    }

    override fun onVideoReady() {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoReady")
            else -> {}
        }
    }

    /**
     * Same shape as onVideoPause, with 60020 in place of 60019.
     */
    override fun onVideoResume() {
        when (type) {
            TYPE_MEDIATION_LOG -> {}

            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoResume")
                val holder = target as RewardVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60020, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoResume")
                val holder = target as FullScreenVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60020, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            else -> {
                LogUtils.log("onVideoResume")
                val holder = target as NativeAdItem
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60020, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }
        }
    }

    /**
     * Unlike pause and resume, the mediation type logs the start. The other branches send a bundle
     * built with 60018.
     */
    override fun onVideoStart() {
        when (type) {
            TYPE_MEDIATION_LOG -> {
                MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoStart")
            }

            TYPE_SIGN_REWARD_AD_LOADER -> {
                LogUtils.log("onVideoStart")
                val holder = target as RewardVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60018, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            TYPE_CN_VS_LOADER -> {
                LogUtils.log("onVideoStart")
                val holder = target as FullScreenVideoAd
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60018, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }

            else -> {
                LogUtils.log("onVideoStart")
                val holder = target as NativeAdItem
                if (holder.callback != null) {
                    val result = SparseArray<Any>()
                    LogUtils.putSparseClass(
                        60018, result, -99999987, -99999985, Void::class.java)
                    holder.callback!!.apply(result)
                }
            }
        }
    }

    /**
     * Only the mediation type logs the stop. No bundle is sent for any type.
     */
    override fun onVideoStop() {
        when (type) {
            TYPE_MEDIATION_LOG -> MediationApiLog.i((target as GdtNativeVideoAd).tag, "onVideoStop")
            else -> {}
        }
    }

    /**
     * The holder's activity must be non-null. The view is stored on the holder before it is
     * returned, so other code can reach the same instance, and the final !! throws if creation
     * returned null.
     */
    override fun getView(): AbsNovBaseView {
        val holder = target as BannerState
        val view = SdkUtils.createBannerView(holder.activity!!, "YOUR_BANNER_AD_ID")
        holder.bannerView = view
        return view!!
    }

    override fun onSuccess(response: OauthResult) {
        // A result that is not an OauthSuccess throws here, before any activity result is set.
        response as OauthSuccess
        val result = Intent()
        // The success JSON is passed back as a string extra, and the activity closes right after
        // with RESULT_OK.
        result.putExtra("extra_oauth_result_json", response.json.toString())
        val activity = (target as WebViewActivity)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    /**
     * A failure response of any other OauthResult subtype still sets a cancelled result, without
     * the code and message extras.
     */
    override fun onFailure(response: OauthResult) {
        val answer = response as? OauthSuccess
        val result = if (answer != null) AppUtils.createOauthResultIntent(answer.code, answer.message()) else Intent()
        val activity = (target as WebViewActivity)
        activity.setResult(Activity.RESULT_CANCELED, result)
        activity.finish()
    }

    /**
     * A failed event is ignored entirely: no sound, no toast and no state change.
     */
    override fun accept(data: Any?) {
        val event = data as GoldTaskResult
        if (event.success) {
            val holder = target as SignInDialog
            // The sound starts only when the dialog has a media player.
            holder.mediaPlayer?.start()
            val userInfo = GoldTaskHelper.userInfo.value as UserInfoEntity?
            if (userInfo != null) {
                // currentAwardString must parse as an integer, or toInt throws before any toast is shown.
                val increase = userInfo.getRatioGold(holder.currentAwardString.toInt())
                val toast = AppUtils
                // A non-zero bonus adds the extra-coin wording to the toast. With no user info,
                // the toast is skipped, but the task update below still runs.
                if (increase != 0)
                    toast.showToast("恭喜你获得${holder.currentAwardString}金币+${increase}额外金币（加成卡）")
                else
                    toast.showToast("恭喜你获得${holder.currentAwardString}金币")
            }
            val taskData = event.goldData
            // The dialog is updated only for a GoldTask whose detail is a GoldTask100. The task is
            // assigned before updateSignInState so that the refresh sees the new data.
            if (taskData != null && taskData is GoldTask<*> && taskData.detail is GoldTask100) {
                holder.goldTask = taskData
                holder.updateSignInState()
            }
        }
    }

    /**
     * Both the close view and R.id.vc are hidden. If the loader has no dialog nothing changes, and
     * findViewById must find R.id.vc or this throws.
     */
    override fun onClose() {
        val value = (target as RewardAdLoader).dialog
        if (value != null) {
            val view = value.findViewById<View>(R.id.iv_close)
            if (view != null) view.visibility = View.GONE
            value.findViewById<View>(R.id.vc).visibility = View.GONE
        }
    }

    /**
     * This mirrors onClose. The data argument is ignored.
     */
    override fun onShow(data: Any?) {
        // Here iv_close is optional and skipped if missing, while R.id.vc is looked up without a
        // null check.
        val value = (target as RewardAdLoader).dialog
        if (value != null) {
            val view = value.findViewById<View>(R.id.iv_close)
            if (view != null) view.visibility = View.VISIBLE
            value.findViewById<View>(R.id.vc).visibility = View.VISIBLE
        }
    }

    // No-op hooks.
    private fun onAdOpened() {}
    private fun onAdClosed() {}
    private fun onAdSkipped() {}
    private fun onAdRendered() {}
    private fun onAdRenderFailed() {}
    private fun onAdCached() {}
    private fun onAdExpanded() {}
    private fun onAdCollapsed() {}
    private fun onAdAttached() {}
    private fun onAdDetached() {}
    private fun onAdIdle() {}
    private fun onAdRetry() {}
    private fun onAdTimeout() {}
    private fun onAdComplete() {}
    private fun onAdLeftApp() {}
    private fun onAdErrorInternal(error: AdError?) {}
    private fun onAdProgress(progress: Int) {}
    private fun onAdStateChanged(state: Int) {}
    private fun onAdCountdown(seconds: Int) {}

    /**
     * Each constant is matched in the when branches above. A value with no branch, such as
     * TYPE_NATIVE_AD_ITEM at 20, falls through to the else branches, which for the video callbacks
     * cast target to NativeAdItem.
     */
    companion object {
        const val TYPE_TEXT_TRANSFORMER = 2
        const val TYPE_CONFIRM_LOGOUT = 5
        const val TYPE_CSJ_LIST = 8
        const val TYPE_MEDIATION_LOG = 12
        const val TYPE_THEATER_PERM_RETRY = 16
        const val TYPE_SIGN_REWARD_AD_LOADER = 17
        const val TYPE_CN_VS_LOADER = 18
        const val TYPE_NATIVE_AD_ITEM = 20
        const val TYPE_DRAMA_LIST = 23
    }
}
