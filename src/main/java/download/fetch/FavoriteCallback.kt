/*
 * Implements many unrelated callback interfaces in one class, some of which switch on the type
 * given at construction. The main path finds device identifiers: getOaidInfo reads global settings
 * first and otherwise binds a service, while asInterface and query choose a binder descriptor by
 * type, wrap the IBinder, and send one transaction that returns a string. Other members post drama
 * favorite state, print logs, write GIF bytes to a file, set media data sources and keep a capped
 * table of seen paths. The companion object parses protector rules from task config and reports
 * defended crashes.
 */
package download.fetch

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.AssetFileDescriptor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import app.ads.ErrorCallback
import app.ads.OaidHelper
import oaid.honor.TimestampedResult
import app.ads.SuccessCallback
import config.ConfigFlags
import app.callback.ApiUsageMetric
import app.callback.ConfigListener
import app.crash.util.AppUtils
import app.callback.DramaCallback
import oaid.OaidProvider
import app.callback.OaidResult
import app.crash.util.CrashUtils
import app.crypto.SdkUtils
import app.crypto.putUniqueKey
import app.dialog2.TaskListener
import ads.AppConfig
import ads.ListLoadCallback
import ads.RewardCallback
import engine.ResourceHandle as ResultCollector
import app.promo.DeviceIdService
import app.remote.GoldTaskHelper as ViewModelHelperAlias
import app.remote.ViewModelHolder
import app.tasks.NetUtils2
import app.tasks.TaskConstants
import app.tasks.TaskHolder
import com.bumptech.glide.load.Options as EncodeOptions
import app.imageload.ImageEncoder
import com.apm.insight.CrashType
import com.apm.insight.MonitorCrash
import com.apm.insight.entity.Header
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bytedance.sdk.djx.model.DJXDrama
import crash.runtime.ServiceBinder
import app.callback.OaidUtils as PackageHelper
import nativead.NativeAdWrapper
import crash.log.ErrorLog
import org.json.JSONArray
import org.json.JSONObject
import crashlog.ConfigHelper
import pool.Resetter
import media.MediaSourceSetter
import deviceid.AsusDidServiceConstants
import deviceid.DeviceIdInterface
import deviceid.DeviceIdProxy
import deviceid.SamsungDeviceIdConstants
import deviceid.SamsungDeviceIdInterface
import deviceid.SamsungDeviceIdProxy
import deviceid.SupplementaryDidInterface
import deviceid.SupplementaryDidProxy
import deviceid.ZuiDeviceIdConstants
import logging.LogManager
import com.bumptech.glide.util.ByteBufferUtil as GifWriter
import report.ConfigSource
import report.ConfigTask
import app.log.LogTags
import rules.RuleInfo as ProtectorRule
import java.io.File
import java.io.IOException
import java.io.PrintStream
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.logging.Level

/**
 * type is read only by asInterface and query, so both must run on instances with the same type for
 * the proxy cast in query to match.
 */
class FavoriteCallback(val type: Int) : ConfigFlags, NativeAdWrapper, TaskListener,
    ImageEncoder, MediaSourceSetter, ErrorCallback, SuccessCallback, Resetter,
    RewardCallback, ListLoadCallback, OaidProvider, ConfigListener {

    /**
     * Both click callbacks and the error callback ignore their input, and isEnabled reports false
     * for every instance.
     */
    override fun onPositiveClick(positive: String) { }
    override fun onNegativeClick(negative: String) { }
    override fun isEnabled(): Boolean { return false }

    override fun onError(msg: String) { }
    /**
     * Only the first list element is read; an empty list or a null first element leaves the live
     * data unchanged.
     */
    override fun onSuccess(djxDramas: List<*>) {
        if (djxDramas.isNotEmpty()) {
            val bean = djxDramas[0] as DJXDrama?
            if (bean != null) {
                AppConfig.lazyHolder
                // postValue hands the favor flag to the main thread, so this callback may run on
                // any thread.
                AppConfig.lazyInstance.followLiveData.postValue(bean.isFavor)
            }
        }
    }

    override fun reset(obj: Any?) { }

    /**
     * Tries two sources in order and returns the same TimestampedResult either way; if both fail,
     * id stays unset and timestamp stays 0.
     */
    override fun getOaidInfo(context: Context): OaidResult {
        val info = TimestampedResult(2)
        info.timestamp = 0L
        try {
            val values = arrayOf(
                Settings.Global.getString(context?.contentResolver, "pps_oaid"),
                Settings.Global.getString(context?.contentResolver, "pps_track_limit")
            )
            // An empty or missing pps_oaid falls through to the service path; parseBoolean gives
            // false for null or for any text other than true, ignoring case.
            if (!TextUtils.isEmpty(values[0])) {
                info.id = values[0]
                info.limited = java.lang.Boolean.parseBoolean(values[1])
                // The settings source gets a fixed constant timestamp, unlike the version code
                // used on the service path.
                info.timestamp = 202003021704L
                return info
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // ServiceBinder with DeviceIdService(10) binds this intent and returns a pair or null; on
        // null the result keeps only its defaults.
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid")
        val result = ServiceBinder(context, intent, DeviceIdService(10)).fetchOaid() as Pair<*, *>?

        if (result != null) {
            // The pair's first value becomes the id and the second the limit flag; a null second
            // value throws on the non-null Boolean cast.
            info.id = result.first as String?
            info.limited = result.second as Boolean
            var version = 0
            try {
                // The service package's versionCode becomes the timestamp; if the lookup fails or
                // finds nothing, timestamp is 0.
                val packageInfo: PackageInfo? = PackageHelper.getPackageInfo(context, "com.huawei.hwid", 0)
                if (packageInfo != null) { version = packageInfo.versionCode }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            info.timestamp = version.toLong()
        }
        return info
    }

    override fun isAvailable(context: Context?): Boolean {
        // A null context gives false; otherwise the shared helper's result is unboxed, which
        // throws if it is null or not a Boolean.
        return context != null && sharedHelper.get(context) as Boolean
    }

    /**
     * Turns a bound IBinder into a typed interface: a same-process implementation found by
     * descriptor is returned as is, otherwise a new proxy holding the binder. Types 10 and 8 each
     * have their own descriptor and proxy, any other type uses the third. A null binder gives
     * null.
     */
    override fun asInterface(service: IBinder?): Any? {
        when (type) {
            10 -> {
                ZuiDeviceIdConstants.id
                var result: Any? = null
                if (service != null) {
                    val local: IInterface? = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
                    if (local != null && local is DeviceIdInterface) {
                        result = local
                    } else {
                        // The proxy keeps the binder because query sends its transaction through
                        // proxy.binder.
                        val proxy = DeviceIdProxy()
                        result = proxy
                        proxy.binder = service
                    }
                }
                return result
            }
            8 -> {
                AsusDidServiceConstants.id
                var result: Any? = null
                if (service != null) {
                    val local: IInterface? = service.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    if (local != null && local is SupplementaryDidInterface) {
                        result = local
                    } else {
                        val proxy = SupplementaryDidProxy()
                        result = proxy
                        proxy.binder = service
                    }
                }
                return result
            }
            else -> {
                SamsungDeviceIdConstants.id
                var result: Any? = null
                if (service != null) {
                    val local: IInterface? = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (local != null && local is SamsungDeviceIdInterface) {
                        result = local
                    } else {
                        val proxy = SamsungDeviceIdProxy()
                        result = proxy
                        proxy.binder = service
                    }
                }
                return result
            }
        }
    }

    @Throws(SocketException::class)
    override fun getMacAddress(): String? {
        var nif: NetworkInterface
        val enumeration: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
        while (enumeration != null && enumeration.hasMoreElements()) {
            nif = enumeration.nextElement()
            if ("wlan0" == nif.getName()) {
                (LogManager.getInstance() as LogManager).log(0, LogTags.DEVICE_META, "[DeviceMeta] Try to get hardware address from " + nif.getName() + ".", arrayOf<Any>())
                val bytes: ByteArray? = nif.getHardwareAddress()
                // An interface with no address is skipped and the scan continues, so a later
                // interface with the same name can still match.
                if (bytes == null || bytes.isEmpty()) {
                    continue
                }
                val sb = StringBuilder()
                for (b in bytes) { sb.append(String.format("%02X:", b)) }
                // Removes the colon left after the last pair.
                if (sb.length > 0) { sb.deleteCharAt(sb.length - 1) }
                return sb.toString()
            }
        }
        return ""
    }

    @Throws(RemoteException::class)
    override fun query(service: Any?): Any? {
        when (type) {
            10 -> {
                val deviceIdInterface: DeviceIdInterface? = service as DeviceIdInterface?
                if (deviceIdInterface == null) { return null }
                val proxy = deviceIdInterface as DeviceIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                    proxy.binder.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            8 -> {
                val didInterface: SupplementaryDidInterface? = service as SupplementaryDidInterface?
                if (didInterface == null) { return null }
                val proxy = didInterface as SupplementaryDidProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    proxy.binder.transact(3, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            else -> {
                // Unlike the other branches, a null service is not checked here, so it throws on
                // the non-null cast instead of returning null.
                val proxy = service as SamsungDeviceIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    proxy.binder.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }


    /**
     * Prints a level-tagged line and then the stack trace to standard output; a null throwable
     * throws NullPointerException.
     */
    override fun logWithThrowable(loggingLevel: Level?, msg: String?, t: Throwable?) {
        val out: PrintStream = System.out
        out.println("[" + loggingLevel + "] " + msg)
        t!!.printStackTrace(out)
    }

    /**
     * Same format without a trace; Level.INFO with message started prints [INFO] started.
     */
    override fun log(loggingLevel: Level?, msg: String?) {
        val out: PrintStream = System.out
        out.println("[" + loggingLevel + "] " + msg)
    }

    override fun getImageType(options: EncodeOptions?): Int {
        return 1
    }

    /**
     * Takes the GifDrawable out of the resource and writes its raw buffer to the file through a
     * read-only view, so the drawable's own buffer position is not moved. Returns false only on
     * IOException; a null drawable or file throws instead.
     */
    override fun encode(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val drawable = (data as ResultCollector).get() as GifDrawable?
        var success = false
        try {
            GifWriter.toFile(drawable!!.buffer.asReadOnlyBuffer(), file!!)
            success = true
        } catch (e: IOException) {
            // The failure is logged only when the GifEncoder tag is enabled at WARN level.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }


    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor?, source: Any?) {
        val s : AssetFileDescriptor? = source as AssetFileDescriptor?
        extractor!!.setDataSource(s!!.fileDescriptor, s.startOffset, s.length)
    }

    /**
     * Same region-based setup as setExtractorSource, for metadata retrieval.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever?, source: Any?) {
        val s : AssetFileDescriptor? = source as AssetFileDescriptor?
        retriever!!.setDataSource(s!!.fileDescriptor, s.startOffset, s.length)
    }

    override fun accept(msg: Any?) {
        // A message that is not a Boolean throws ClassCastException; false does nothing.
        val message = msg as Boolean
        if(message) ViewModelHelperAlias.runDoubleModel(ViewModelHolder.viewModel)
    }

    /**
     * Inserts the path and insert time into duplicatelog unless isDuplicate already finds that
     * path, then trims the table. An insert error is reported and does not stop the trim.
     */
    fun recordDuplicate(db: SQLiteDatabase?, msg: ApiUsageMetric) {
        val isDuplicate = isDuplicate(db, msg.path as String?)
        // A known path returns early, so neither the insert nor the trim runs.
        if (isDuplicate) return
        try {
            // A null db skips the insert, but the db!! below then throws inside the second try,
            // where the error is reported.
            if (db != null) {
                val cv = ContentValues()
                cv.put("path", msg.path as String?)
                cv.put("insert_time", msg.insertTime)
                db.insert("duplicatelog", null, cv)
            }
        } catch (t: Throwable) {
            ErrorLog.report(t)
        }
        // Drop entries beyond the 500 most recent ones
        try {
            // The subquery skips the 500 newest rows by insert_time and then takes at most 1000,
            // so with 1600 rows one call deletes rows 501 to 1500 and keeps the 100 oldest.
            db!!.execSQL(
                "delete from " + "duplicatelog"
                        + " where _id in (select _id from " + "duplicatelog"
                        + " order by insert_time desc limit 1000 offset 500)"
            )
        } catch (e: Exception) {
            ErrorLog.report(e)
        }
    }

    /**
     * Counts duplicatelog rows whose path equals the argument, and any match gives true. A null
     * db, a null or empty path, or a failed query gives false.
     */
    fun isDuplicate(db: SQLiteDatabase?, path: String?): Boolean {
        var count = 0
        var exists = false
        if (db != null && !TextUtils.isEmpty(path)) {
            try {
                val cursor = db.query("duplicatelog", null, "path=?", arrayOf(path), null, null, null)
                count = cursor.count
                cursor.close()
            } catch (t: Throwable) {
                ErrorLog.report(t)
            }
            if (count > 0) exists = true
        }
        return exists
    }
    companion object {
        /**
         * One helper shared by all instances; isAvailable reads its result.
         */
        val sharedHelper = OaidHelper(2)

        /**
         * Reads the protector_module metas array from the config of the task holder found by key
         * and turns each element into a rule. Lookup failures or a missing config give an empty
         * list, and a parse failure partway through returns the rules built so far.
         */
        fun loadProtectorRules(): ArrayList<ProtectorRule> {
            val rules = ArrayList<ProtectorRule>()
            val taskId = TaskConstants.id
            var jsonArray: JSONArray? = null
            try {
                // Any failure here, including a missing holder that fails the non-null cast, is
                // swallowed and leaves jsonArray null.
                val taskHolder = TaskHolder.holders.get(ConfigHelper.getKey(com.apm.insight.f.b)) as TaskHolder
                if (taskHolder.config != null) {
                    jsonArray = CrashUtils.getJsonArray(taskHolder.config, "protector_module", "metas")
                }
            } catch (e: Throwable) {
            }

            if (jsonArray == null) return rules

            try {
                for (i in 0 until jsonArray.length()) {
                    // An element that is not an object gives null, and the next optString throws,
                    // which ends the loop and keeps the rules already added.
                    val meta = jsonArray.optJSONObject(i)
                    val rule = ProtectorRule()

                    // optString returns an empty string for missing keys, so no field is null.
                    rule.className = meta.optString("clazzName")
                    rule.ruleId = meta.optString("rule_id")
                    rule.throwableClassName = meta.optString("throwableClassName")
                    rule.methodName = meta.optString("methodName")
                    rule.threadName = meta.optString("threadName")
                    rule.processName = meta.optString("processName")
                    rule.detailMessage = meta.optString("detailMessage")

                    // A dash in className or methodName counts as empty; a dash in any other field
                    // is kept.
                    if (TextUtils.equals("-", rule.className)) rule.className = ""
                    if (TextUtils.equals("-", rule.methodName)) rule.methodName = ""

                    rules.add(rule)
                }
            } catch (t: Throwable) {
            }
            return rules
        }

        /**
         * Builds portrait-type crash data for the throwable and rule and adds header fields,
         * event_type crash_defend, the given md5 and uuid, and memory info. It sends data and
         * header together as one JSON object through a ConfigTask on NetUtils2, then tags the
         * monitor, if there is one. A null bus instance or null crash data throws before anything
         * is sent.
         */
        fun reportDefendedCrash(throwable: Throwable, thread: Thread?, protectorRule: ProtectorRule, md5: String, uuid: String) {
            val crashData = ServiceBinder.getBusInstance()!!.buildCrashData(CrashType.PORTRAIT, DramaCallback(18, protectorRule, throwable, thread))!!
            val context = com.apm.insight.g.a
            val header = Header.a()
            header.j()
            header.k()
            header.h()
            Header.addRuntimeHeader(header.a)
            Header.f(header)

            SdkUtils.putUniqueKey(crashData, header, CrashType.PORTRAIT)
            val memory = JSONObject()
            // memory gets keys only after every crashData put succeeds. A failure before that
            // leaves it empty and nothing is sent, while a failure between its two puts sends the
            // data without a header.
            try {
                crashData.put("event_type", "crash_defend")
                crashData.put("crash_md5", md5)
                crashData.put("crash_uuid", uuid)
                AppUtils.addMemoryInfo(context, crashData.json)
                memory.put("data", crashData.json)
                memory.put("header", header.a)
            } catch (t: Throwable) {
            }
            ConfigSource.getInstance()
            if (memory.length() != 0) NetUtils2.getInstance().execute(ConfigTask(memory, 1))
            val monitor: MonitorCrash? = com.apm.insight.f.b
            monitor?.addTags("crash_after_portrait", "true")
        }
    }
}
