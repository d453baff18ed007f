/*
 * Adapts one object to many callback, loader and provider interfaces: each instance pairs an
 * integer kind with a target, and every method casts target to the type it needs. The kind chosen
 * at construction picks the branch inside accept, buildDebugInfo, onPositiveClick, onNegativeClick
 * and build. Target is mutable shared state: isAvailable overwrites it with a package name that
 * getOaidInfo then reads, so isAvailable must run first on that instance. Other methods read
 * target without changing it: they parse a stored OAID model, enrich analytics events, serialize
 * bit words, read buffers, drive dialogs and fragments, or build Glide data loaders.
 */
package app.delegate

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Display
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import app.callback.AppLogInitializer
import applog.EventRecord
import app.callback.GeoLocation
import app.ads.OaidHelper as InstanceProvider
import app.callback.JsonUtils
import app.callback.OaidModel
import app.callback.OaidResult
import app.callback.OaidUtils
import app.callback.Store
import app.callback.TrackerEngine
import app.crash.util.AppUtils
import app.core.DeviceIdentity
import app.dispatch.DispatchHandler
import app.helper.CalendarConstants
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.ViewModelHolder
import app.update.UpgradeManager
import app.callback4.DeviceIdProvider
import app.dialog2.ReminderDialog
import app.dialog2.TaskListener
import app.welfare.ViewDataBinding2
import app.welfare.WelfarePresenter
import ads.RewardCallback
import card.CardCallback
import app.ads2.EventHolder
import crash.runtime.ServiceBinder
import bits.BitArray as LongBitSet
import config.ConfigFlags
import config.FlagConfig as FeatureState
import qa.Callback2
import loader.AssetFetcherSource
import loader.DataLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceDataLoader
import loader.UriDataLoader
import loader.UriFetcherSource
import logging.DebugInfoProvider
import logging.LogManager
import com.kq.bjmfdj.utils.view.MarqueeView.OnItemClickListener
import oaid.OaidProvider
import oaid.honor.TimestampedResult
import loader.CachedUrlLoader
import zoom.ZoomAttacher

import com.bumptech.glide.load.data.DataFetcher as e

import com.bytedance.applog.store.kv.IKVStore
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.databinding.FragmentSearchBinding
import com.kq.bjmfdj.databinding.TreasureTaskFragmentBinding
import com.kq.bjmfdj.ui.income.detail.InComeDetailFragment
import com.kq.bjmfdj.ui.login.LoginFragment
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment
import com.kq.bjmfdj.ui.search.SearchFragment
import com.kq.bjmfdj.ui.userInfo.UserinfoFragment
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Collections
import java.util.Stack

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * A method is only usable when target holds the type that method casts to. A mismatched pairing of
 * kind, target and method fails with ClassCastException, and the !! calls fail with
 * NullPointerException when target is null.
 */
class DispatchAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : DebugInfoProvider, TaskListener, RewardCallback, ConfigFlags, OaidProvider, LoaderFactory, AssetFetcherSource, UriFetcherSource, CardCallback, OnItemClickListener {
    /**
     * The Boolean argument is ignored and target starts as null. Such an instance can only reach
     * methods that don't depend on target, such as onPositiveClick kinds 7, 9 and 22.
     */
    constructor(i: Int, z: Boolean) : this(i, null)
    /**
     * Kind 16 gets the object returned by com.bumptech.glide.manager.o_2(context, 1). Every other
     * kind opens the key-value store named device_register_oaid_refine, which is the store that
     * loadOaidModel reads.
     */
    constructor(context: Context, i: Int) : this(
        i,
        if (i == 16) com.bumptech.glide.manager.o_2(
            context,
            1
        ) else AppLogInitializer.openStore(
            context,
            "device_register_oaid_refine"
        )
    )
    /**
     * Kind 23 gets a DispatchHandler(18) as target, which the else branch of build casts for
     * CachedUrlLoader. Any other kind starts with an empty Stack.
     */
    constructor(i: Int) : this(i, if (i == 23) DispatchHandler(18) else Stack<Any>())
    /**
     * Kind is fixed at 27. The wrapped buffer reads big-endian and its limit is set to i, so
     * getShortSafe sees only the first i bytes. The value of i must not exceed bs.size, or limit
     * throws.
     */
    constructor(bs: ByteArray, i: Int) : this(27, ByteBuffer.wrap(
        bs
    ).order(ByteOrder.BIG_ENDIAN).limit(i))

    companion object {
        // One InstanceProvider(2) is shared by every DispatchAdapter and is created when the
        // companion object is first initialized.
        @JvmField
        val sharedHelper = InstanceProvider(2)
    }

    // Restores the cached OAID model from the key-value store, or null when nothing is stored.
    fun loadOaidModel(): OaidModel? {
        // The empty default makes a missing key and a stored empty value behave the same way: both
        // skip parsing and return null.
        val string = (target as IKVStore).getString("oaid", "")
        val empty = TextUtils.isEmpty(string)
        var model: OaidModel? = null
        if (!empty) {
            try {
                val json = JSONObject(string)
                // Passing null as the fallback means an absent id or req_id stays null instead of
                // becoming text.
                val id = json.optString("id", null)
                val reqId = json.optString("req_id", null)
                // The has() checks keep absent fields null, so a caller can tell a missing value
                // from false or zero. The -1 fallbacks apply only when a key exists but its value
                // cannot be converted.
                val isTrackLimited: Boolean? =
                    if (json.has("is_track_limited")) json.optBoolean("is_track_limited") else null
                val takeMs: Long? = if (json.has("take_ms")) json.optLong("take_ms", -1L) else null
                val time: Long? = if (json.has("time")) json.optLong("time", -1L) else null
                val queryTimes: Int? = if (json.has("query_times")) json.optInt("query_times", -1) else null
                val hwIdVersionCode: Long? =
                    if (json.has("hw_id_version_code")) json.optLong("hw_id_version_code", -1L) else null
                model = OaidModel(id, reqId, isTrackLimited, takeMs, time, queryTimes, hwIdVersionCode, 0)
            } catch (e: Throwable) {
                (LogManager.getLogger() as LogManager).error(1, e, "Oaid#Create model failed", *arrayOfNulls<Any>(0))
            }
        }
        // The result is null both when nothing was stored and when parsing threw, for example on
        // malformed JSON; in the second case the error is logged first.
        return model
    }

    // Adds screen orientation and location properties to an event before it is stored.
    fun beforeEventSave(record: EventRecord) {
        try {
            // When the record has no properties, a fresh object collects them. It is attached only
            // if something is added.
            var properties = record.properties
            if (properties == null) {
                properties = JSONObject()
            }
            // The target must be a TrackerEngine. Orientation is added only when its init config
            // enables it.
            if ((target as TrackerEngine).configHolder.initConfig.isScreenOrientationEnabled()) {
                val systemService =
                    (target as TrackerEngine).appLog.context.getSystemService("window") as WindowManager?
                // 0 = unknown, 1 = portrait, 2 = landscape
                var orientation = 0
                if (systemService != null) {
                    val defaultDisplay: Display? = systemService.defaultDisplay
                    if (defaultDisplay != null) {
                        // A square display counts as portrait: 1080x1080 gives 1, while 2400x1080
                        // gives 2.
                        orientation = if (defaultDisplay.width <= defaultDisplay.height) 1 else 2
                    }
                }
                // Orientation 0, which means no window service or no display, is also written as
                // portrait because only 2 maps to landscape.
                properties.put("\$screen_orientation", if (orientation == 2) "landscape" else "portrait")
            }
            val location: GeoLocation? = (target as TrackerEngine).appLog.location
            if (location != null) {
                properties.put("\$longitude", location.longitude)
                properties.put("\$latitude", location.latitude)
                properties.put("\$geo_coordinate_system", location.coordinateSystem)
            }
            // A record that started with null properties stays null when neither orientation nor
            // location was added. An existing object was already changed in place above.
            if (properties.length() > 0) {
                record.properties = properties
            }
        } catch (e: Throwable) {
            (target as TrackerEngine).appLog.logger.log(
                4,
                4,
                Collections.singletonList("LifeHook"),
                e,
                "Do beforeEventSave failed"
            )
        }
    }

    // Serializes the set words little-endian, dropping trailing zero bytes of the last word.
    fun toByteArray(): ByteArray {
        val bitSet = target as LongBitSet
        // Only the first wordsInUse entries of words are read. Zero words give an empty array.
        var count = bitSet.wordsInUse
        var i = 0
        val bs: ByteArray
        if (count == 0) {
            bs = ByteArray(0)
        } else {
            // After the decrement, count is the index of the last used word. Every earlier word is
            // written as a full 8 bytes.
            count--
            var size = count * 8
            var word = bitSet.words[count]
            // This loop counts the bytes of the last word up to its highest nonzero byte. For
            // words [0x1, 0x01FF] with wordsInUse 2, count is 1 and size is 8 plus 2, so the array
            // has 10 bytes.
            while (word != 0L) {
                size++
                word = word ushr 8
            }
            bs = ByteArray(size)
            // Little-endian order puts the lowest bits of each word first, so bit n ends up in
            // byte n/8.
            val buffer = ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN)
            while (i < count) {
                buffer.putLong(bitSet.words[i])
                i++
            }
            word = bitSet.words[count]
            while (word != 0L) {
                // The tail bytes are written low byte first, and writing stops once only zero
                // bytes remain. This matches the size counted above exactly.
                buffer.put((0xffL and word).toByte())
                word = word ushr 8
            }
        }
        return bs
    }

    override fun onShow(o: Any?) {
        // The argument is ignored. The target must be a non-null NorsaVikFragment whose binding is
        // set, and onClose hides the same container.
        val cardView = (target as NorsaVikFragment?)!!.binding.flAD
        cardView.setVisibility(View.VISIBLE)
    }

    /**
     * The system settings are tried first. Only when they hold no id does the method bind to the
     * service in the package that isAvailable stored in target.
     */
    override fun getOaidInfo(context: Context): OaidResult {
        val timestampedResult = TimestampedResult(1)
        // A timestamp of 0 with no id is what the caller gets when both the settings path and the
        // service path yield nothing.
        timestampedResult.timestamp = 0
        try {
            val string = Settings.Global.getString(context.contentResolver, "pps_oaid")
            val string2 = Settings.Global.getString(context.contentResolver, "pps_track_limit")
            if (!TextUtils.isEmpty(string)) {
                timestampedResult.id = string
                // parseBoolean gives false for null and for any text other than true, ignoring
                // case.
                timestampedResult.limited = java.lang.Boolean.parseBoolean(string2)
                // The settings path always reports this fixed constant, whereas the service path
                // reports a package version code.
                timestampedResult.timestamp = 202003021704L
                return timestampedResult
            }
        } catch (e: Throwable) {
            (LogManager.getLogger() as LogManager).error(1, e, "getOaid failed", *arrayOfNulls<Any>(0))
        }
        // target must already hold a package name set by isAvailable. If it is empty, no
        // service binding is attempted and the result keeps timestamp 0 with no id.
        val pair: Pair<*, *>? =
            if (TextUtils.isEmpty(target as String?)) null else ServiceBinder(
                context,
                Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(target as String?),
                DeviceIdProvider(20)
            ).fetchOaid() as Pair<*, *>?
        if (pair != null) {
            // The pair carries the id first and the limited flag second.
            timestampedResult.id = pair.first as String?
            timestampedResult.limited = pair.second as Boolean

            var timestamp = 0L
            try {
                val packageInfo: PackageInfo? = OaidUtils.getPackageInfo(context, target as String?, 0)
                if (packageInfo != null) {
                    // On the service path the timestamp field carries the version code of the
                    // bound package.
                    timestamp = packageInfo.versionCode.toLong()
                }
            } catch (e: Throwable) {
                (LogManager.getLogger() as LogManager).error(1, e, "getHwIdVersionCode failed", *arrayOfNulls<Any>(0))
            }
            // The timestamp stays 0 when the package lookup throws or returns null, but the id and
            // flag from the service are kept.
            timestampedResult.timestamp = timestamp
        }
        return timestampedResult
    }

    /**
     * GONE removes the ad container from layout as well as hiding it; onShow restores it with
     * VISIBLE.
     */
    override fun onClose() {
        (target as NorsaVikFragment?)!!.binding.flAD.setVisibility(View.GONE)
    }

    override fun isAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Order matters: the first installed package wins, and target is overwritten as a side
        // effect so getOaidInfo binds to that package.
        if (OaidUtils.isPackageInstalled(context, "com.huawei.hwid")) {
            target = "com.huawei.hwid"
            return true
        }
        if (OaidUtils.isPackageInstalled(context, "com.huawei.hwid.tv")) {
            target = "com.huawei.hwid.tv"
            return true
        }
        // The last candidate is stored even when it is not installed, so the Boolean result is the
        // only sign that no provider was found.
        target = "com.huawei.hms"
        return OaidUtils.isPackageInstalled(context, "com.huawei.hms")
    }

    /**
     * The name is a constant and does not depend on kind or target.
     */
    fun getName(): String? {
        return "Huawei"
    }

    override fun createFetcher(uri: Uri): e<*> {
        // The target must be a ContentResolver, which the fetcher uses to open the uri as an
        // AssetFileDescriptor.
        return com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(target as ContentResolver?, uri)
    }

    /**
     * Kind 10 handles the lucky-task fragment; every other kind treats target as an
     * OrderTaskFragment.
     */
    override fun accept(t: Any?) {
        when (this.kind) {
            10 -> {
                val bool = t as Boolean
                // A false argument does nothing in this branch.
                if (bool) {
                    val luckyTaskFragment = target as LuckyTaskFragment
                    // A null activity means the fragment is detached, so no request is made.
                    if (luckyTaskFragment.activity != null) {
                        val mGoldTask: GoldBaseData? = luckyTaskFragment.goldTask
                        if (mGoldTask != null) {
                            val viewModel: GnThePostViewModel = ViewModelHolder.viewModel
                            // The request is keyed by the gold task's base_id and reports back
                            // through DeviceIdProvider(15).
                            GoldTaskHelper.runWithCallback(mGoldTask.base_id, viewModel, DeviceIdProvider(15))
                        }
                    }
                }
            }

            else -> {
                // The cast only checks that t is a Boolean; its value does not change what this
                // branch does.
                t as Boolean
                // The appointment as it now stands (task/index).
                GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 112)
                val orderTaskFragment = target as OrderTaskFragment
                // The reminder dialog is created once and cached on the fragment, so later calls
                // reuse the same dialog and callback.
                if (orderTaskFragment.calendarHelper == null) {
                    val requireContext = orderTaskFragment.requireContext()
                    val eventDialog = ReminderDialog(requireContext)
                    eventDialog.callback = Callback2(7, orderTaskFragment)
                    orderTaskFragment.calendarHelper = eventDialog
                }

                val eventDialog2 = orderTaskFragment.calendarHelper
                if (eventDialog2 != null) {
                    // Mode is recomputed before every show: 1 when hasPermissions reports the
                    // calendar permissions, otherwise 0. Permissions granted since the last call
                    // are therefore picked up.
                    eventDialog2.mode =
                        if (AppUtils.hasPermissions(orderTaskFragment.requireContext(),
                                CalendarConstants.permissions
                            )
                        ) 1 else 0
                    eventDialog2.updateContent()
                }
                val eventDialog3: Dialog? = orderTaskFragment.calendarHelper
                eventDialog3?.show()
            }
        }
    }

    /**
     * This is an absolute read, so the buffer position does not move. With limit 10 and position
     * 0, i = 8 leaves 2 bytes and reads them, while i = 9 returns -1. A stored 0xFFFF also reads
     * as -1.
     */
    fun getShortSafe(i: Int): Short {
        var band = target as ByteBuffer?
        return if (band!!.remaining() - i >= 2) {
            band.getShort(i)
        } else (-1).toShort()
    }

    /**
     * Kind 3 reports the stored config from a Store; other kinds report identifiers from a
     * JsonUtils.
     */
    override fun buildDebugInfo(): JSONObject {
        when (this.kind) {
            3 -> {
                val store = target as Store
                val result = JSONObject()
                val config = JSONObject()
                // If any step throws, the exception is swallowed and the result is partial.
                // Because config is attached only at the end, a result can have appId but no
                // config at all.
                try {
                    val appInfo = store.appLog
                    val iKVStore = store.kvStore
                    try {
                        result.put("appId", appInfo.appId)

                        // Zero or negative intervals show as --, and a positive value such as
                        // 30000 shows as 30000ms. The same rule is used for the other intervals
                        // below.
                        val sessionInterval = iKVStore.getLong("session_interval", 0)
                        config.put(
                            "后台会话时长",
                            if (sessionInterval > 0) sessionInterval.toString() + "ms" else "--"
                        )
                        val batchEventInterval = iKVStore.getLong("batch_event_interval", 0)
                        config.put(
                            "事件上报周期",
                            if (batchEventInterval > 0) batchEventInterval.toString() + "ms" else "--"
                        )
                        val abTestFetchInterval = iKVStore.getLong("abtest_fetch_interval", 0)
                        config.put(
                            "AB实验更新周期",
                            if (abTestFetchInterval > 0) abTestFetchInterval.toString() + "ms" else "--"
                        )
                        config.put(
                            "全埋点开关",
                            iKVStore.getBoolean("bav_log_collect", false)
                        )
                        config.put("AB实验开关", iKVStore.getBoolean("bav_ab_config", false))
                        config.put(
                            "实时埋点事件",
                            iKVStore.getString("real_time_events", "[]")
                        )
                        config.put(
                            "禁止采集手机详情",
                            iKVStore.getBoolean("forbid_report_phone_detail_info", false)
                        )
                        val fetchInterval = iKVStore.getLong("fetch_interval", 0)
                        config.put(
                            "服务端配置更新周期",
                            if (fetchInterval > 0) fetchInterval.toString() + "ms" else "--"
                        )
                        config.put(
                            "禁止内部监控开关",
                            iKVStore.getBoolean("applog_disable_monitor", false)
                        )
                        // The -1 default marks a missing value, so a stored 0 still shows as 0.
                        // For example, 50 is shown as 50 followed by the unit suffix.
                        val i = iKVStore.getInt("batch_event_size", -1)
                        val sb = StringBuilder()
                        sb.append(if (i >= 0) i as Any else "--")
                        sb.append("条")
                        config.put("事件累计上报数量", sb.toString())
                        config.put(
                            "禁止采集的敏感字段",
                            iKVStore.getString("sensitive_fields", "--")
                        )

                        config.put("服务端黑名单事件", store.blockedEvents)

                        result.put("config", config)
                    } catch (ignored: Throwable) {
                    }
                } catch (ignored: Throwable) {
                }
                return result
            }

            else -> {
                // Header fields that are missing become empty strings. An exception stops filling
                // the object but keeps the keys already put.
                val result = JSONObject()
                try {
                    val jsonUtils = target as JsonUtils?
                    val appInfo = jsonUtils!!.appInfo
                    val header = jsonUtils.header
                    result.put("appId", appInfo.appId)
                    result.put("did", header.optString("device_id", ""))
                    result.put("bdDid", header.optString("bd_did", ""))
                    result.put("ssid", jsonUtils.getSsid())
                    result.put("installId", header.optString("install_id", ""))
                    result.put("uuid", jsonUtils.getUuid())
                    result.put("uuidType", jsonUtils.getUuidType())
                } catch (ignored: Throwable) {
                }
                return result
            }
        }
    }

    /**
     * Kinds 9 and 22, and any kind without a branch, ignore the positive button.
     */
    override fun onPositiveClick(positive: String) {
        when (this.kind) {
            5 -> {
                val userinfoFragment = target as UserinfoFragment
                // The flag is set before the fragment goes to handleChoice; the negative button
                // sets it to false on the same path.
                userinfoFragment.confirmed = true
                UserinfoFragment.handleChoice(userinfoFragment)
            }

            // Both buttons of kind 7 use task index 103. The negative one also passes a callback
            // built from the WelfarePresenter target.
            7 -> GoldTaskHelper.runWithIndex(ViewModelHolder.viewModel, 103)
            8 -> {
                var requireActivity: FragmentActivity = (target as WelfareFragment).requireActivity()
                DeviceIdentity.startAverageTaskActivity(requireActivity)
            }
            9 -> {}
            14 -> (target as TreasureTaskFragment?)!!.claimReward()
            22 -> {}
            // Clearing isForced is the only effect, and it requires a non-null UpgradeManager
            // target.
            24 -> (target as UpgradeManager?)!!.isForced = false
            25 -> LoginFragment.onAgreementConfirmed(target as LoginFragment?)
            else -> {}
        }
    }

    override fun onNegativeClick(negative: String) {
        when (this.kind) {
            5 -> {
                val userinfoFragment = target as UserinfoFragment
                userinfoFragment.confirmed = false
                UserinfoFragment.handleChoice(userinfoFragment)
            }

            7 -> {
                GoldTaskHelper.runWithCallback(
                    103,
                    ViewModelHolder.viewModel,
                    ViewDataBinding2(target as WelfarePresenter)
                )
            }
            8 -> {}
            // the wheel's prize dialog: a reward video for another draw
            10 -> LuckyTaskFragment.onNegativeClick(target as LuckyTaskFragment)
            9 -> {
                val averageTaskFragment = target as AverageTaskFragment
                val mGoldTask = averageTaskFragment.goldTask
                // Nothing happens unless the task and its ad id are both present.
                if (mGoldTask != null && mGoldTask.base_ad_id != null) {
                    Log.i("tmk", "loadRewardAd it.base_ad_id=" + mGoldTask.base_ad_id)
                    var requireActivity = averageTaskFragment.requireActivity()
                    val base_ad_id = mGoldTask.base_ad_id
                    averageTaskFragment.eventHolder.loadRewardVideo(
                        requireActivity,
                        base_ad_id!!,
                        mGoldTask,
                        0,
                        0
                    )
                }
            }
            14 -> {
                val treasureTaskFragment = target as TreasureTaskFragment?
                if (treasureTaskFragment!!.checkCoins(5)) {
                    val binding: TreasureTaskFragmentBinding? = treasureTaskFragment.binding
                    val mTreasureTaskViewModel = binding!!.o
                    if (mTreasureTaskViewModel.clickable) {
                        val viewModel: GnThePostViewModel = ViewModelHolder.viewModel
                        viewModel.viewModelScope.launch {
                            GoldTaskHelper.requestTreasure(viewModel, 5)
                        }
                    }
                }
            }
            22 -> {
                val inComeDetailFragment = target as InComeDetailFragment?
                val requireActivity = inComeDetailFragment!!.requireActivity()
                val mainActivity = requireActivity as MainActivity
                // The host must be MainActivity, or the cast throws.
                mainActivity.switchTab(3)
            }
            25 -> {}
            else -> {
                // pendingRefresh is set before the refresh is posted, so the flag is already true
                // when refreshPage runs later.
                val mainActivity = target as MainActivity
                mainActivity.switchTab(3)
                val welfareFragment = mainActivity.mWelfareFragment
                welfareFragment.pendingRefresh = true
                val appUtils = AppUtils.getInstance()
                // post defers refreshPage until after the current work, which lets the tab switch
                // take effect first.
                appUtils.post { welfareFragment.refreshPage() }
            }
        }
    }

    fun zoom(scale: Float, focusX: Float, focusY: Float) {
        val attacher = target as ZoomAttacher
        // Zooming out is always applied, while zooming in only happens below maxScale. At a
        // current scale of 3.0 with maxScale 3.0, a factor of 1.2 is ignored but 0.8 is applied.
        if (attacher.getScale() < attacher.maxScale || scale < 1.0f) {
            attacher.suppMatrix.postScale(scale, scale, focusX, focusY)
            // The display is refreshed only when the matrix actually changed.
            attacher.checkAndDisplayMatrix()
        }
    }

    override fun isEnabled(): Boolean {
        // The flag is read on every call, so later changes to the target show up immediately.
        return (target as FeatureState).enabled
    }

    override fun onItemClick(i: Int) {
        val searchFragment = target as SearchFragment?
        val list: ArrayList<LinkItem>? = searchFragment!!.marqueeView.list
        var item: LinkItem? = null
        if (list != null) {
            // The index i must lie within the marquee list, or the lookup throws.
            item = list[i]
        }
        val fragmentSearchBinding: FragmentSearchBinding? = searchFragment.binding
        fragmentSearchBinding!!.etSearch.setHint(
            (if (item == null) null else item.title).toString()
        )
        // After the hint is copied, the marquee is hidden, its flipping stops and the keyboard is
        // closed.
        searchFragment.marqueeView.setVisibility(View.GONE)
        searchFragment.marqueeView.stopFlipping()
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(searchFragment.requireActivity())
    }

    override fun buildFetcher(assetManager: AssetManager, str: String): e<*> {
        // Assets are opened as file descriptors through the given AssetManager; target is not
        // used.
        return com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(assetManager, str)
    }

    /**
     * The kind chooses the loader type and what the loader gets as its source or factory.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        val loader: DataLoader
        when (this.kind) {
            19 -> {
                // The adapter passes itself as the factory, so the loader obtains fetchers through
                // buildFetcher.
                loader = ResourceDataLoader(target as AssetManager?, this)
            }

            20 -> {
                // The registry supplies the loader from Uri to AssetFileDescriptor that the
                // resource loader delegates to.
                val uriLoader: DataLoader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
                loader = ResourceDataLoader(target as Resources?, uriLoader)
            }

            21 -> {
                // The adapter passes itself here too, so fetchers come from createFetcher, which
                // needs a ContentResolver target.
                loader = UriDataLoader(this)
            }

            else -> {
                // The target must be the DispatchHandler that the constructor sets for kind 23.
                loader = CachedUrlLoader(target as DispatchHandler?)
            }
        }
        return loader
    }
}
