/*
 * Routes many unrelated callback interfaces through one class: the kind code chosen at
 * construction, together with the type of delegate, decides what each call does. Most methods cast
 * delegate straight to the type they expect, so a handler built with the wrong kind or delegate
 * fails with a ClassCastException. The Context constructor, reached through getInstance, installs
 * a main-looper message monitor and keeps its config in the companion's crashConfig, which
 * currentState and historyJson read later. assemble fills a crash record from an
 * ApplicationExitInfo in six numbered steps, partly by searching a track file for the tag that
 * initCrashHooks logs. checkNativeCrashFile loads the launch count that markLaunched writes back
 * incremented, so it has to run first.
 */
package app.dispatch

import android.app.Activity
import android.app.ApplicationExitInfo
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Printer
import app.callback.AppInfo
import applog.AppLogInstance
import app.callback.Encryptor
import applog.IdCache
import applog.IdStore
import app.callback.JsonUtils
import app.crash.util.dumpLogcatAfterDelay
import applog.NetworkClient
import app.callback.NetworkRequestJson
import app.callback.RequestEndEvent
import applog.RequestTimeoutException
import applog.ValueHolder
import com.apm.insight.CrashType
import com.apm.insight.nativecrash.NativeImpl
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.data.CardTask
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.ui.login.LoginActivity
import com.kq.bjmfdj.ui.login.LoginFragment
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.search.SearchFragment
import com.kq.bjmfdj.ui.setting.SettingFragment
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment
import app.welfare.order.OrderTaskUiUpdater
import com.kq.bjmfdj.utils.UserSPUtils
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import com.yalantis.ucrop.PictureMultiCuttingActivity
import common.CommonUtils
import common.LooperPrinterListener
import crash.data.CrashRecord
import crashhook.CrashBodyAssembler
import app.crash.util.CrashUtils
import crop.ScrollListener
import app.crash.util.AppUtils
import app.dialog2.BonusCardDialog
import app.dialog2.CardTaskCallback
import dialog.DialogActionListener
import downloads.FetchDatabaseManagerWrapper
import ads.ListLoadCallback
import fetchcore.FetchHandler
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.GoldTaskResult
import history.RecordHistory
import oaid.honor.HonorOaidProvider
import honorservice.OaidBinderProxy
import honorservice.OaidService
import imageheader.ByteReader
import imageheader.EndOfStreamException
import loader.AssetFetcherFactory
import loader.ByteLoader
import loader.LoaderFactory
import loader.Loaders
import loader.LocalResourceLoader
import loader.ModelCache
import loader.ModelLoader
import loader.UriFetcherFactory
import logging.LogContextProvider
import logging.LogManager
import looper.LooperLogging
import monitor.MonitorUtils
import app.crypto.SdkUtils
import app.crypto.appendProcessTrackLog
import app.crypto.getFile
import app.callback.HttpStatusException
import netcore.ServiceBinderAdapter
import androidx.lifecycle.Observer
import settings.LogoutCallback
import settings.UpdateCallback
import app.storage.KeyValueStore
import task.DispatchTask
import transform.StringTransformer
import transform.Transformer
import app.welfare.DailyAwardItem
import app.welfare.GoldTaskCountdown
import app.welfare.WelfarePresenter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.util.ArrayDeque
import java.util.Collections
import java.util.UUID
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection

// Shared callback object; [kind] selects which behaviour applies to [delegate].
class DispatchHandler(
    @JvmField val kind: Int,
    @JvmField val delegate: Any?
) : LogContextProvider, ServiceBinderAdapter, UpdateCallback, DialogActionListener, Observer<Any?>,
    IdCache, UriFetcherFactory, AssetFetcherFactory, LoaderFactory, ByteReader, LogoutCallback,
    ScrollListener, ListLoadCallback, StringTransformer, CrashBodyAssembler, luck.LuckAnimationEndListener,
    ads.RewardCallback {
    
    /**
     * Kind 0 is the monitor singleton's handler, built through getInstance. Its delegate is a
     * MonitorConfig, which checkNativeCrashFile and markLaunched later read back through instance.
     * The looper hook is installed as part of construction.
     */
    constructor(context: Context) : this(0, MonitorConfig(context)) {
        initCrashHooks()
    }

    /**
     * Kind 21 wraps the download database manager that replaceDownload queries by group.
     */
    constructor(fetchDatabaseManagerWrapper: FetchDatabaseManagerWrapper) : this(21, fetchDatabaseManagerWrapper)

    /**
     * Kind 8 keeps a read-only copy of the builder's a map. Because the map is copied into a new
     * HashMap first, later changes to the builder's map do not show through.
     */
    constructor(builder: com.bumptech.glide.f) : this(8, Collections.unmodifiableMap(HashMap(builder.a)))

    /**
     * For a bare kind the delegate is chosen here: kind 18 gets a ModelCache created with 500L,
     * and every other kind gets an empty ArrayDeque.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            18 -> ModelCache(500L)
            else -> ArrayDeque<Any>()
        }
    )

    // Installs the main-looper message monitor when the crash SDK enables it.
    private fun initCrashHooks() {
        // The whole hook runs only when com.apm.insight.g.t is true. Otherwise crashConfig stays
        // null, and currentState and historyJson return null.
        if (com.apm.insight.g.t) {
            // Fields start at -1 where nothing has been sampled yet. A threadId of -1 makes
            // currentState report the CPU part as 0 minus startCpuTime instead of asking the
            // native layer.
            val config = CrashConfig()
            config.messageType = 0
            config.pendingCount = 0
            config.thresholdMs = 200
            config.lastEndTime = -1L
            config.startTime = -1L
            config.threadId = -1
            config.startCpuTime = -1L
            config.started = false
            DispatchTask(24, config)
            // The config is published to the companion before it is fully set up, so readers of
            // crashConfig can see it with started still false.
            crashConfig = config
            // started is flipped first so this block runs only once for the config. The threshold
            // set here, 300 ms, replaces the 200 assigned above.
            if (!config.started) {
                config.started = true
                config.thresholdMs = 300
                // The message history keeps a capacity of 100 records for historyJson to snapshot.
                val history = RecordHistory()
                history.records = ArrayList()
                history.capacity = 100
                config.history = history
                config.observer = MessageObserver(config)
                // LooperMonitor.installed and LooperLogging.installed are process-wide flags. A
                // second DispatchHandler built with a Context therefore reuses the printer already
                // installed and adds only its observer.
                if (!LooperMonitor.installed) {
                    LooperMonitor.installed = true
                    LooperMonitor.printerListener = LooperPrinterListener()
                    if (!LooperLogging.installed) {
                        LooperLogging.installed = true
                        val printer = LoggingPrinter()
                        printer.printers = ArrayList()
                        ArrayList<Any>()
                        printer.listeners = ArrayList()
                        printer.hasListeners = false
                        LooperLogging.printer = printer
                        var original: Printer? = null
                        try {
                            // Looper keeps its current printer in the private mLogging field, and
                            // reflection reads it so the new composite printer can keep forwarding
                            // to it. If the lookup fails, original stays null and any earlier
                            // printer is dropped from the chain.
                            val declaredField = Class.forName("android.os.Looper").getDeclaredField("mLogging")
                            declaredField.isAccessible = true
                            original = declaredField.get(Looper.getMainLooper()) as Printer?
                        } catch (e: Exception) {
                        }
                        if (original != null) {
                            LooperLogging.printer.printers.add(original)
                        }
                        // Looper calls the message-logging printer before and after each message
                        // it dispatches on the main thread, which is what drives the listeners
                        // registered below.
                        Looper.getMainLooper().setMessageLogging(LooperLogging.printer)
                    }
                    val listener = LooperMonitor.printerListener
                    // The contains check stops the same listener from being added twice.
                    // hasListeners is set only once a listener is actually present.
                    if (listener != null && !LooperLogging.printer.listeners.contains(listener)) {
                        LooperLogging.printer.listeners.add(listener)
                        LooperLogging.printer.hasListeners = true
                    }
                }
                val observer = config.observer
                val observers = LooperMonitor.observers
                // The observers list is shared with the looper side, so additions are made under
                // its lock.
                synchronized(observers) {
                    observers.add(observer)
                }
                // This tag is the same one assemble step 2 searches for after the pid, and that
                // step takes the last space-separated token of the matching line as the launch
                // time.
                SdkUtils.appendProcessTrackLog("afterNpthInitAsync", com.apm.insight.g.g())
            }
        }
    }

    /**
     * Every step returns the record untouched; nothing is added at any stage.
     */
    override fun passThrough(step: Int, record: CrashRecord?): CrashRecord? {
        return record
    }

    /**
     * save and load share the openudid key in the delegate IdStore, so a value saved here is what
     * load returns.
     */
    override fun save(value: Any?) {
        (delegate as IdStore).put("openudid", value as String?)
    }

    /**
     * A null binder yields null. An in-process binder returns its local service directly. A remote
     * binder is wrapped in a proxy that keeps it as remote for later transact calls.
     */
    override fun asInterface(binder: IBinder?): Any? {
        if (binder == null) return null
        val service = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService") as? OaidService
        return service ?: OaidBinderProxy().also { it.remote = binder }
    }

    override fun onLuckAnimationEnd() {
        (delegate as TreasureTaskFragment).showPrizes()
    }

    override fun onScrollEnd() {
        (delegate as PictureMultiCuttingActivity).G
            .setImageToWrapCropBounds(true)
    }

    override fun isValid(oldStr: Any?): Boolean = com.bumptech.glide.c.s(oldStr as String?)

    @Throws(RemoteException::class)
    override fun query(service: Any?): Any? {
        val oaidService = service as OaidService?
        if (oaidService == null) {
            (LogManager.global() as LogManager).report(null, "honor# service is null", null)
            return null
        }
        val provider = delegate as HonorOaidProvider
        val retOutInfo = provider.options
        val serviceProxy = (oaidService as OaidBinderProxy).remote
        Parcel.obtain().let { data ->
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                data.writeStrongBinder(retOutInfo)
                serviceProxy.transact(2, data, reply, 0)
                reply.readException()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
        // Writing the interface token is kept in its own try block so both parcels are recycled
        // before the error is rethrown, since the later finally is not reached yet.
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
        } catch (t: Throwable) {
            reply.recycle()
            data.recycle()
            throw t
        }
        try {
            data.writeStrongBinder(provider.flags)
            serviceProxy.transact(3, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
        return ""
    }

    override fun isSame(oldStr: Any?, newStr: Any?): Boolean {
        return com.bumptech.glide.c.o(oldStr as String?, newStr as String?)
    }

    override fun load(): String? {
        return (delegate as IdStore).get("openudid")
    }

    /**
     * The value is built big-endian: the first byte read becomes the high byte. For example, bytes
     * 0x12 then 0x34 give 0x1234, which is 4660. Either read can throw EndOfStreamException.
     */
    override fun getUInt16(): Int {
        return getUInt8().toInt() shl 8 or getUInt8().toInt()
    }

    /**
     * handleMessage is called directly rather than posted, so the fragment's handler runs the arg1
     * = 1 case on the caller's thread before onUpdate returns.
     */
    override fun onUpdate() {
        val msg = Message()
        msg.arg1 = 1
        (delegate as SettingFragment).handler
            .handleMessage(msg)
    }

    /**
     * The loop keeps reading until byteCount bytes are in the buffer or the stream ends, because a
     * single InputStream.read may return fewer bytes. For example, asking for 10 bytes when only 4
     * remain returns 4. Only a read that gets nothing at all before the end throws. A byteCount of
     * 0 returns 0 without reading.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var curLen = 0
        var bytes = 0
        while (curLen < byteCount
                   && InputStream::class.java.cast(delegate).read(buffer, curLen, byteCount - curLen).also { bytes = it } != -1
        ) curLen += bytes
        if (curLen == 0 && bytes == -1) throw EndOfStreamException()
        return curLen
    }

    /**
     * The byte is returned as 0..255 in a Short; the end of the stream throws instead of returning
     * -1.
     */
    override fun getUInt8(): Short {
        val read = InputStream::class.java.cast(delegate).read()
        if (read == -1) throw EndOfStreamException()
        return read.toShort()
    }

    /**
     * A negative count skips nothing. InputStream.skip may return 0 even before the end of the
     * stream, so a single read is used to move one byte and to find out whether the end was
     * reached. The result is the number of bytes actually skipped: skip(100) with 30 bytes left
     * returns 30.
     */
    override fun skip(bytes: Long): Long {
        if (bytes < 0L) return 0L
        var rem = bytes
        while (rem > 0L) {
            val bytesSkipped = InputStream::class.java.cast(delegate).skip(rem)
            if (bytesSkipped > 0L) {
                rem -= bytesSkipped
            } else {
                val b = InputStream::class.java.cast(delegate).read()
                if (b == -1) break
                rem--
            }
        }
        return bytes - rem
    }

    /**
     * Each step adds one slice of the exit report to the same record, and steps outside 0..5
     * return it unchanged. Failures inside a step are mostly swallowed, so a step can leave its
     * fields only partly filled.
     */
    override fun assemble(step: Int, record: CrashRecord): CrashRecord {
        if (step < 0 || step > 5) return record
        val info = delegate as ApplicationExitInfo
        when (step) {
            0 -> {
                val reason = info.reason
                var subReason = ""
                try {
                    // getSubReason is read through reflection. If that lookup fails, subReason
                    // stays empty and neither the exit_sub_reason field nor its filter is added,
                    // but the message line is still written with an empty sub reason.
                    subReason = CrashUtils.subReasonName(
                        info.javaClass.getDeclaredMethod("getSubReason").invoke(info) as Int
                    )
                    record.put("exit_sub_reason", subReason)
                    record.addFilter("exit_sub_reason", subReason)
                } catch (e: Throwable) {
                }
                record.put("message", "REASON = " + CrashUtils.reasonName(reason) + "，SUB_REASON = " + subReason)
                record.put("stack", CrashUtils.stackOf(info))
                record.put("event_type", "exit")
                record.put("log_type", "process_exit")
                record.put("pid", info.pid)
                record.put("process_name", info.processName)
                record.put("crash_time", info.timestamp)
                record.put("exit_reason", CrashUtils.reasonName(reason))
            }
            1 -> {
                record.put("timestamp", info.timestamp)
                record.put("user_exit", CrashUtils.isUserExit(info.reason).toString())
            }
            2 -> {
                val pid = info.pid
                val timestamp = info.timestamp
                val processName = info.processName
                var reader: BufferedReader? = null
                var launchTime = -1L
                try {
                    // The track file is picked from the exit's timestamp and process name. A null
                    // file throws at !! and is treated like a missing line.
                    reader = BufferedReader(FileReader(SdkUtils.getFile(timestamp, processName)!!))
                    val prefix = "$pid afterNpthInitAsync"
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.startsWith(prefix)) {
                            // For a line such as "1234 afterNpthInitAsync 5000", the last
                            // space-separated token gives a launchTime of 5000. A token that does
                            // not parse throws, and the catch resets launchTime to -1.
                            launchTime = line.substring(line.lastIndexOf(" ") + 1).toLong()
                            break
                        }
                    }
                } catch (e: Throwable) {
                    launchTime = -1L
                } finally {
                    CommonUtils.closeQuietly(reader)
                }
                // With no launch time found, the npth_init filter records false, and the exit
                // timestamp stands in for both launch_time and app_start_time.
                if (launchTime < 0L) {
                    record.addFilter("npth_init", "false")
                    record.put("launch_time", info.timestamp)
                    launchTime = info.timestamp
                } else {
                    record.put("launch_time", launchTime)
                }
                record.put("app_start_time", launchTime)
                try {
                    // Only the presence of a trace stream is recorded, as a filter. Errors from
                    // the getter are ignored.
                    if (info.traceInputStream != null) {
                        record.addFilter("exit_info_trace", "true")
                    }
                } catch (e: Throwable) {
                }
            }
            3 -> {
                val crashUuid = com.apm.insight.g.b(
                    info.timestamp, CrashType.EXIT, false, false
                )
                record.put("crash_uuid", crashUuid)
                try {
                    val data = JSONObject()
                    // These exit details go under custom as one JSON object. If any put throws,
                    // the whole custom object is skipped.
                    data.put("exit_pss", CrashUtils.formatSize(info.pss))
                    data.put("exit_rss", CrashUtils.formatSize(info.rss))
                    data.put("exit_status", info.status.toString())
                    data.put("exit_importance", info.importance)
                    data.put("exit_reason", info.reason)
                    data.put("description", info.description)
                    record.put("custom", data)
                } catch (e: Throwable) {
                }
            }
            4 -> {
                record.addFilter("exit_reason", CrashUtils.reasonName(info.reason))
                record.addFilter("exit_status", info.status.toString())
                record.addFilter("exit_importance", info.importance.toString())
                record.addFilter("exit_pss", CrashUtils.formatSize(info.pss))
                record.addFilter("exit_rss", CrashUtils.formatSize(info.rss))
                // commitFilters is called only after all five of this step's filters have been
                // added.
                record.commitFilters()
            }
            5 -> {
                val pid = info.pid
                val timestamp = info.timestamp
                val processName = info.processName
                val track = JSONArray()
                val trace = JSONObject()
                var resumed = 0
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader(SdkUtils.getFile(timestamp, processName)!!))
                    // Only lines that start with this pid and the activityLifeCycle tag are kept;
                    // the text after the prefix becomes one track event. resumed adds one for each
                    // onResume and removes one for each onPause. For example, onResume A, onPause
                    // A, onResume B leave it at 1.
                    val prefix = "$pid activityLifeCycle "
                    val length = prefix.length
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.startsWith(prefix)) {
                            val event = line.substring(length)
                            track.put(event)
                            if (event.contains("onResume")) {
                                resumed++
                            } else if (event.contains("onPause")) {
                                resumed--
                            }
                        }
                    }
                    // An existing custom_long object is reused, so activity_track is added next to
                    // any values already there.
                    var customLong = record.json.optJSONObject("custom_long")
                    if (customLong == null) {
                        customLong = JSONObject()
                        record.put("custom_long", customLong)
                    }
                    try {
                        customLong.put("activity_track", track)
                    } catch (e: JSONException) {
                    }
                    var foundCreate = false
                    var foundResume = false
                    // The scan runs backwards so the newest onCreate and the newest onResume are
                    // found, and it stops once both are found. The activity name is the fourth
                    // space-separated word of the event. An event with fewer words throws, which
                    // skips activity_trace altogether.
                    for (i in track.length() - 1 downTo 0) {
                        val event = track.optString(i)
                        if (event.contains("onCreate") && !foundCreate) {
                            val parts = event.split(" ")
                            val activity = JSONObject()
                            activity.put("name", parts[3])
                            trace.put("last_create_activity", activity)
                            foundCreate = true
                        } else if (event.contains("onResume") && !foundResume) {
                            val parts = event.split(" ")
                            val activity = JSONObject()
                            activity.put("name", parts[3])
                            trace.put("last_resume_activity", activity)
                            foundResume = true
                        }
                        if (foundCreate && foundResume) {
                            break
                        }
                    }
                    record.put("activity_trace", trace)
                } catch (e: Throwable) {
                } finally {
                    CommonUtils.closeQuietly(reader)
                }
                // The app counts as foreground if more resumes than pauses were logged, or if
                // importance is 200 or lower, the visible level or above. For example, a resumed
                // count of 0 with importance 300 marks the record as background.
                record.put("is_background", !(resumed > 0 || info.importance <= 200))
                try {
                    record.put("crash_md5", CommonUtils.md5(CrashUtils.stackOf(info)))
                } catch (e: Throwable) {
                }
                // User-initiated exits return here without a logcat capture; every other exit
                // attaches the logcat dump, read 500 ms after it is started.
                if (CrashUtils.isUserExit(info.reason)) {
                    return record
                }
                record.put("logcat", AppUtils.dumpLogcatAfterDelay(500L, com.apm.insight.g.g()))
            }
        }
        return record
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.StreamLocalUriFetcher((delegate as ContentResolver), uri)
    }

    /** A claim's answer (runWithCallback) goes where the LiveData values go. */
    override fun accept(result: Any?) = onChanged(result)

    /**
     * The branch is chosen by kind, not by the type of data. Any kind not listed here falls to the
     * login branch, so the delegate must then be a LoginFragment.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            4 -> {
                val countdown = delegate as GoldTaskCountdown
                // Kind 4 only restarts the countdown by setting remaining back to total. The
                // incoming value is ignored.
                countdown.remaining = countdown.total
            }
            5 -> {
                val task = data as CardTask
                val gold = CardTaskCallback.gold(task)
                
                Log.i("dev", "getCardTask --> gold = $gold")
                // The card task's gold and the task itself are stored into the detail of the
                // shared cardTask value, so other readers of that value see them.
                val value = GoldTaskHelper.cardTask
                ((value.value as GoldTask<*>).detail as GoldTask103?)?.schedule = gold
                ((value.value as GoldTask<*>).detail as GoldTask103?)?.detail = task
                
                // schedule counts how many of the four positions have status 1.
                var schedule = 0
                if (task.units?.status == 1) schedule++
                if (task.tens?.status == 1) schedule++
                if (task.hundreds?.status == 1) schedule++
                if (task.thousands?.status == 1) schedule++
                
                val presenter = delegate as WelfarePresenter
                // With the safe call, a null adapter skips the whole call, including the !! coin
                // reads. With an adapter present, all four positions must be non-null.
                presenter.mFragment.turnCardAdapter?.setCoins(
                    task.units!!.coin, task.tens!!.coin, task.hundreds!!.coin, task.thousands!!.coin, schedule
                )
                
                // Positions fill from the end of the list. For example, a schedule of 1 gives
                // validIndex 3, which is set to state 3, and item 2 is set to state 1. A schedule
                // of 4 gives index 0, and no earlier item is changed.
                val validIndex = 4 - schedule
                Log.i("dev", "typePosition = $validIndex ,schedule =$schedule")
                
                val adapter = presenter.mFragment.turnCardAdapter
                (adapter?.items?.get(validIndex) as DailyAwardItem?)?.state = 3
                presenter.mFragment.turnCardAdapter?.notifyItemChanged(validIndex)
                
                if (validIndex != 0) {
                    val prev = presenter.mFragment.turnCardAdapter?.items?.get(3 - schedule) as DailyAwardItem?
                    prev?.state = 1
                    presenter.mFragment.turnCardAdapter?.notifyItemChanged(3 - schedule)
                }
            }
            6 -> {
                val login = delegate as WelfarePresenter
                // With no bonusCardPer the dialog is not shown. The dialog is created once and
                // then reused, with its bonusCard refreshed before each show.
                val value = login.bonusCardPer ?: return
                if (login.bonusCardDialog == null) {
                    login.bonusCardDialog = BonusCardDialog(login.mFragment.requireContext(), 0)
                        .also { it.bonusCard = value }
                }
                login.bonusCardDialog!!.bonusCard = value
                login.bonusCardDialog!!.show()
            }
            7 -> {
                // Only a true value, together with loaded baseData, starts the task run for that
                // base_id.
                if (data as Boolean) {
                    val fragment = delegate as AverageTaskFragment
                    if (fragment.baseData != null) {
                        GoldTaskHelper.runWithIndex(ViewModelHolder.viewModel, fragment.baseData!!.base_id)
                    }
                }
            }
            11 -> {
                // On success, task 112 is run. The calendar key is removed only for a logged-in
                // user, meaning a user id other than 0. The order task UI is redrawn only when an
                // order task value is present.
                if ((data as GoldTaskResult).success) {
                    GoldTaskHelper.runWithIndex(ViewModelHolder.viewModel, 112)
                    if (UserSPUtils.getUserId() != 0L) {
                        KeyValueStore.get("")
                            .remove("add_calendar_id_order")
                    }
                    val value = GoldTaskHelper.orderTask.value as GoldTask<*>?
                    if (value != null) {
                        OrderTaskUiUpdater(delegate as OrderTaskFragment, 0).invoke(value)
                    }
                }
            }
            else -> {
                // The incoming string is passed as the second login argument and the empty string
                // as the third, with 2 as the last argument.
                val params = arrayOf("", data as String)
                val requireLogin = delegate as LoginFragment
                requireLogin.mLoginViewModel.login(
                    AppUtils.getUserCode(requireLogin.requireContext()),
                    params.get(1),
                    params.get(0),
                    requireLogin.requireActivity(),
                    2
                )
            }
        }
    }

    override fun onScrollStart() {
        (delegate as PictureMultiCuttingActivity).G.f()
    }

    /**
     * Errors while reading the app id or process info are swallowed, so the returned object may be
     * missing one or both keys.
     */
    override fun getLogContext(): JSONObject {
        val appInitializer = delegate as AppLogInstance
        val data = JSONObject()
        try {
            data.put("appId", appInitializer.appId)
            data.put("isMainProcess", appInitializer.processInfo.isMainProcess())
        } catch (t: Throwable) {
        }
        return data
    }

    override fun onPositive(positive: String) {
        when (kind) {
            // Kind 9 ignores the positive button. Any other kind finishes the delegate activity
            // unless its simple class name is exactly MainActivity.
            9 -> return
            else -> {
                val activity = delegate as Activity
                if (!TextUtils.equals(
                        activity.javaClass.simpleName, "MainActivity"
                    )
                ) {
                    activity.finish()
                }
            }
        }
    }

    override fun onNegative(negative: String) {
        when (kind) {
            // Kind 9 forwards to the lucky task fragment. Any other kind clears the
            // showing-login-dialog flag before opening the login screen.
            9 -> LuckyTaskFragment.onNegativeClick(delegate as LuckyTaskFragment)
            else -> {
                GnApplication.showingLoginDialog = false
                LoginActivity.open(delegate as Activity)
            }
        }
    }

    override fun onScroll(delta: Float) {
        (delegate as PictureMultiCuttingActivity).G
            .i(delta / 42.0f)
    }

    override fun onLogout() {
        Log.i("dev", "logoutUpdate --- --- 退出更新 --- ")
        val fragment = delegate as SettingFragment
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task
        // and delivers the intent to it, with isFinish set to true for it to read.
        val intent = Intent(fragment.requireActivity(), MainActivity::class.java)
        intent.putExtra("isFinish", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        fragment.startActivity(intent)
    }

    /**
     * Load errors are ignored, and the previous search result stays on screen.
     */
    override fun onError(message: String) {
    }

    override fun onSuccess(djxDramas: List<*>) {
        val fragment = delegate as SearchFragment
        // The incoming list is copied before conversion, so the fragment does not hold the
        // caller's list.
        fragment.dramas = SearchFragment.toDramaItems(ArrayList(djxDramas))
        fragment.showResult(false)
    }

    override fun buildFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(assets, path)
    }

    override fun build(factory: Loaders): ModelLoader<*, *> {
        // Kind 17 builds a local loader over an AssetManager with this handler as its helper. Kind
        // 19 builds one over Resources, using the Uri-to-InputStream loader taken from factory.
        // Any other kind gets a ByteLoader backed by this handler.
        return when (kind) {
            17 -> LocalResourceLoader((delegate as AssetManager), this)
            19 -> {
                val loader = factory.build(Uri::class.java, InputStream::class.java)
                LocalResourceLoader((delegate as Resources), loader)
            }
            else -> ByteLoader(this)
        }
    }

    // True when any signing certificate's RSA modulus differs from the expected one.
    fun hasForeignSignature(): Boolean {
        // Each signing certificate is parsed as X.509, and its RSA modulus is compared as a
        // lowercase hex string. Certificates that fail to parse or carry a non-RSA key give null
        // and never count as foreign. A package with no signatures returns false.
        val pi = delegate as PackageInfo
        if (pi.signatures != null && pi.signatures!!.isNotEmpty()) {
            for (sig in pi.signatures!!) {
                val sigBytes = sig.toByteArray()
                val md5 = try {
                    val cert = CertificateFactory.getInstance("X.509")
                        .generateCertificate(ByteArrayInputStream(sigBytes)) as X509Certificate
                    val pubKey = cert.publicKey
                    if (pubKey is RSAPublicKey) {
                        pubKey.modulus?.toString(16)
                    } else null
                } catch (e: Exception) {
                    null
                }
                if (md5 != null && !TextUtils.equals(
                        md5,
                        "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649"
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    // Deletes the temp (slice) files the download left in the fetch's temp folder.
    fun releaseDownload(downloadInfo: DownloadInfo) {
        // The client comes from the FetchHandler held in the delegate's ValueHolder. The request
        // is built for the download with GET before its connection is released through that
        // client's downloader.
        val client = ((delegate as ValueHolder).value as FetchHandler).client
        CommonUtils.buildRequest(downloadInfo, "GET")
        CommonUtils.releaseConnection(downloadInfo.a, client.downloader)
    }

    // Sends the request and returns the response body; null for an unknown method.
    @Throws(HttpStatusException::class)
    fun request(
        method: Byte,
        url: String,
        requestBody: JSONObject?,
        headers: HashMap<*, *>,
        responseType: Byte,
        encryptBody: Boolean,
        timeoutMs: Int
    ): ByteArray? {
        // Exactly one HTTP call is made. A status other than 200 throws HttpStatusException, and a
        // socket timeout is rethrown as RequestTimeoutException with code 408. Any other failure
        // is logged and returns the empty byte array, as does a JSON response that is too long.
        val client = delegate as NetworkClient
        val appLog = client.appLog as AppLogInstance
        val logger = appLog.logger
        logger.debug(11, null, "Start request http url: {}", url)
        
        // The elapsed-realtime start feeds the monitor report, while the wall-clock start is what
        // the request-begin event carries.
        val startTsMs = SystemClock.elapsedRealtime()
        val startTs = System.currentTimeMillis()
        val requestId = UUID.randomUUID().toString()
        
        var responseBody = ByteArray(0)
        var outputStream: DataOutputStream? = null
        var reader: BufferedReader? = null
        var responseStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        var error: Throwable? = null
        var connection: HttpURLConnection? = null
        
        try {
            val noeUrl = URL(url)
            connection = noeUrl.openConnection() as HttpURLConnection
            
            val conn = connection
            // A custom SSL socket factory from the init config is applied only to HTTPS
            // connections, and only when one is set.
            if (conn is HttpsURLConnection) {
                val initConfig = appLog.initConfig
                if (initConfig != null) {
                    val sslSocketFactory = initConfig.sslSocketFactory
                    if (sslSocketFactory != null) {
                        conn.sslSocketFactory = sslSocketFactory
                        logger.debug(11, null,
                            "use sslSocketFactory: {}", sslSocketFactory)
                    }
                }
            }
            
            // Timeouts are set only for positive values; 0 or less leaves the connection's own
            // defaults in place.
            if (timeoutMs > 0) {
                connection.connectTimeout = timeoutMs
                connection.readTimeout = timeoutMs
            }
            
            if (method == 0.toByte()) {
                connection.doOutput = false
                connection.requestMethod = "GET"
            } else if (method == 1.toByte()) {
                connection.doOutput = true
                connection.requestMethod = "POST"
            } else {
                logger.info(11, null, "Unknown method")
                return null
            }
            
            // Entries with an empty key or value are skipped with a warning rather than failing
            // the request.
            if (headers.isNotEmpty()) {
                for ((key, headerValue) in headers.entries) {
                    val keyValid = !TextUtils.isEmpty(key as CharSequence?)
                    val valueValid = !TextUtils.isEmpty(headerValue as CharSequence?)
                    if (keyValid && valueValid) {
                        connection.addRequestProperty(key as String, headerValue as String)
                    } else {
                        logger.warn(11, null,
                            "Header key is empty")
                    }
                }
            }
            
            // gzip is requested explicitly, so the body is decompressed by hand below whenever
            // Content-Encoding says gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip")
            
            if (com.bumptech.glide.d.f_3) {
                com.bumptech.glide.d.Q("do_request_begin", NetworkRequestJson(
                    client, connection, requestId, url,
                    requestBody, method, startTs
                ))
            }
            
            var bodyStr: ByteArray? = null
            if (requestBody != null) {
                val requestBodyStr = requestBody.toString()
                // The JSON body is either encrypted by the client's encryptor or sent as UTF-8
                // text. A null or empty result writes no body at all.
                bodyStr = if (encryptBody) {
                    (client.encryptor as Encryptor).encrypt(requestBodyStr)
                } else {
                    requestBodyStr.toByteArray(charset("UTF-8"))
                }
            }
            
            if (bodyStr != null && bodyStr.isNotEmpty()) {
                outputStream = DataOutputStream(connection.outputStream)
                outputStream.write(bodyStr)
                outputStream.flush()
            }
            
            val code = connection.responseCode
            val endTs = System.currentTimeMillis()
            logger.debug(11, null,
                "http response:{} message:{}",
                code,
                connection.responseMessage)
            
            MonitorUtils.reportRequest(
                appLog.monitor,
                noeUrl, startTsMs, code,
                connection.responseMessage
            )
            
            // The end event is emitted here before throwing, so the error path below does not emit
            // a second one for HttpStatusException.
            if (code != 200) {
                val errMeg = connection.responseMessage
                if (com.bumptech.glide.d.f_3) {
                    com.bumptech.glide.d.Q("do_request_end", RequestEndEvent(
                        client, requestId,
                        code, null, errMeg, endTs, connection
                    ))
                }
                throw HttpStatusException(code, connection.responseMessage)
            }
            
            if (responseType == 0.toByte()) {
                // JSON responses are read only when contentLength is below 10240 bytes. An unknown
                // length of -1 also passes this check. Larger responses log a warning and return
                // the empty array.
                if (connection.contentLength < 10240) {
                    val inputStream1 = connection.inputStream
                    
                    reader = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
                        BufferedReader(InputStreamReader(GZIPInputStream(inputStream1)))
                    } else {
                        BufferedReader(InputStreamReader(inputStream1))
                    }
                    
                    val stringBuilder = StringBuilder(inputStream1.available())
                    var bufferStr: String?
                    
                    while (reader.readLine().also { bufferStr = it } != null) {
                        stringBuilder.append(bufferStr)
                        stringBuilder.append("\n")
                    }
                    
                    logger.debug(11, null,
                        "http responseBody: {}", stringBuilder.toString())
                    
                    val rsp = JSONObject(stringBuilder.toString())
                    
                    val headerFields = connection.headerFields
                    val cookieBuilder = StringBuilder()
                    if (headerFields != null && headerFields.containsKey("Set-Cookie")) {
                        val cookies = headerFields["Set-Cookie"]
                        if (cookies != null) {
                            // All Set-Cookie values are joined with a trailing ";" each. For
                            // example, a=1 and b=2 become "a=1;b=2;", and an empty string is
                            // stored when none are present.
                            for (cookie in cookies) {
                                cookieBuilder.append(cookie).append(";")
                            }
                        }
                    }
                    rsp.put("Set-Cookie", cookieBuilder.toString())
                    
                    val headerLogId = NetworkClient.headersOf(connection).optString("x-tt-logid")
                    
                    // The x-tt-logid header is copied into the body only for device_register URLs
                    // whose response is not an error.
                    if (!TextUtils.isEmpty(headerLogId)) {
                        if (!TextUtils.isEmpty(url) && url.contains(
                                "/service/2/device_register/"
                            ) && !JsonUtils.isErrorResponse(rsp)
                        ) {
                            try {
                                rsp.put("x-tt-logid", headerLogId)
                            } catch (e: JSONException) {
                                logger.report(null, "parseResponseLogId failed", e)
                            }
                        }
                    }
                    responseBody = rsp.toString().toByteArray(charset("UTF-8"))
                } else {
                    logger.warn(11, null,
                        "contentLength large than max")
                }
            } else {
                // Any responseType other than 0 returns the raw body bytes, copied 1024 at a time,
                // with no size limit.
                val inputStream1 = connection.inputStream
                val detInputStream: InputStream = if ("gzip".equals(
                        connection.contentEncoding,
                        ignoreCase = true
                    )
                ) {
                    GZIPInputStream(inputStream1)
                } else {
                    inputStream1
                }
                responseStream = detInputStream
                
                baos = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                
                while (detInputStream.read(buffer).also { len = it } != -1) {
                    baos.write(buffer, 0, len)
                }
                
                responseBody = baos.toByteArray()
                logger.debug(11, null,
                    "http responseBody byte length: {}", responseBody.size)
            }
            
            if (com.bumptech.glide.d.f_3) {
                com.bumptech.glide.d.Q("do_request_end", RequestEndEvent(
                    client, requestId,
                    code, responseBody, null, endTs, connection
                ))
            }
        } catch (t: Throwable) {
            error = t
        }
        
        // The catch above collects every failure, including the HttpStatusException thrown for a
        // bad status. That exception is rethrown after logging, while the finally still closes all
        // four streams.
        if (error != null) {
            try {
                logger.error(11, error, "Send request failed")
                if (error is HttpStatusException) {
                    throw error
                }
                
                val errMsg = error.message
                val errTs = System.currentTimeMillis()
                if (com.bumptech.glide.d.f_3) {
                    com.bumptech.glide.d.Q("do_request_end", RequestEndEvent(
                        client, requestId,
                        -1, null, errMsg, errTs, connection
                    ))
                }
                
                // A timeout becomes RequestTimeoutException with code 408. Other errors fall
                // through and return responseBody, which is still empty unless the failure came
                // after the body was read.
                if (error is SocketTimeoutException) {
                    throw RequestTimeoutException(408, "Request timeout")
                }
            } finally {
                CommonUtils.closeQuietly(outputStream)
                CommonUtils.closeQuietly(reader)
                CommonUtils.closeQuietly(responseStream)
                CommonUtils.closeQuietly(baos)
            }
        } else {
            CommonUtils.closeQuietly(outputStream)
            CommonUtils.closeQuietly(reader)
            CommonUtils.closeQuietly(responseStream)
            CommonUtils.closeQuietly(baos)
            return responseBody
        }
        
        return responseBody
    }

    /**
     * A null transformer returns the text unchanged. Otherwise the transformer gets the text, the
     * key, and a new kind-27 handler that wraps the transformer itself.
     */
    override fun transform(value: Any?, key: String?, transformer: Transformer?): String? {
        val text = value as String?
        return if (transformer == null) {
            text
        } else transformer.apply(
            text, key,
            DispatchHandler(27, transformer)
        ) as String?
    }

    fun replaceDownload(group: Int, download: Download): ArrayList<Download> {
        // The list returned by the manager is changed in place and returned. The first entry whose
        // a matches the given download's a is replaced; if none matches, the list comes back
        // unchanged.
        val list = (delegate as FetchDatabaseManagerWrapper).getByGroup(group)
        @Suppress("UNCHECKED_CAST")
        val downloads = list as ArrayList<Download>
        var position = -1

        for ((index, item) in downloads.withIndex()) {
            if ((item as DownloadInfo).a == (download as DownloadInfo).a) {
                position = index
                break
            }
        }

        if (position != -1) {
            downloads[position] = download
        }

        return downloads
    }

    companion object {
        /**
         * crashConfig is set only by initCrashHooks and is null until the looper hook runs.
         */
        @JvmField
        var crashConfig: CrashConfig? = null

        @JvmField
        @Volatile
        var instance: DispatchHandler? = null

        /**
         * Double-checked locking on the volatile instance creates one handler per process. Only
         * the first caller's Context is ever used, and later contexts are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): DispatchHandler? {
            if (instance == null) {
                synchronized(DispatchHandler::class.java) {
                    if (instance == null) {
                        instance = DispatchHandler(context)
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun currentState(endTimestamp: Long): JSONObject? {
            val config = crashConfig ?: return null

            val singleState = MessageRecord().apply {
                message = config.currentMessage
                wallDuration = endTimestamp - config.startTime
                cpuDuration = (if (config.threadId >= 0) {
                    try {
                        val ticks = NativeImpl.n(config.threadId)
                        CrashUtils.tickMillis() * ticks
                    } catch (t: Throwable) {
                        0L
                    }
                } else {
                    0L
                }) - config.startCpuTime
                type = config.messageType
            }

            return singleState.toJson()
        }

        @JvmStatic
        fun historyJson(): JSONArray? {
            val config = crashConfig ?: return null

            val result = JSONArray()

            try {
                val history = config.history.snapshot()
                var i = 0
                for (item in history) {
                    val record = item as MessageRecord?
                    if (record != null) {
                        i++
                        result.put(record.toJson().put("id", i))
                    }
                }
            } catch (t: Throwable) {
            }

            return result
        }

        // Reads the stored launch count and tells the native layer whether it is still below 2.
        @JvmStatic
        fun checkNativeCrashFile() {
            // Integer.decode also accepts hex and octal forms. A file holding "1" stores
            // launchCount 1 and passes true, while "2" passes false. An IOException passes true.
            // Any other failure, such as non-numeric text, hands the file to
            // com.bumptech.glide.d.x and leaves the native flag unset.
            val config = instance?.delegate as MonitorConfig? ?: return
            val file = config.getCountFile()

            try {
                val mode = Integer.decode(com.bumptech.glide.d.j(file.absolutePath))
                config.launchCount = mode
                NativeImpl.f(mode < 2)
            } catch (ignored: IOException) {
                NativeImpl.f(true)
            } catch (t: Throwable) {
                com.bumptech.glide.d.x(file)
            }
        }

        // Stores the incremented launch count and marks the monitor as started.
        @JvmStatic
        fun markLaunched() {
            // The count written is based on the launchCount that checkNativeCrashFile loaded. For
            // example, 1 is written back as "2", which makes the next check pass false. The file
            // is written only when NativeImpl.c_3 is set, but startUptime and started are updated
            // either way.
            val config = instance?.delegate as MonitorConfig? ?: return

            if (NativeImpl.c_3) {
                try {
                    com.bumptech.glide.d.o(
                        config.getCountFile(),
                        (config.launchCount + 1).toString(),
                        false
                    )
                } catch (t: Throwable) {
                    CrashUtils.logError("NPTH_CATCH", t)
                }
            }

            config.startUptime = SystemClock.uptimeMillis()
            config.started = true
        }
    }
}
