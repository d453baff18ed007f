/*
 * Provides one context object that plays several unrelated roles, chosen by taskType and by which
 * constructor filled the three untyped slots holder, config and extra. The roles are: event
 * database reads and writes over an EventStore, log network calls through a LogInstance, common
 * crash parameters, native crash directory reading and crash record filling, image type detection
 * and decoding from a buffer, stream or file descriptor, update dialogs, worker thread scheduling,
 * and counting or mapping results for UI callbacks. Every method casts the slots to the types its
 * role expects, so calling a method on an instance built for another role fails with a cast or
 * null error. The companion's serverTimeJson is the only state shared across instances;
 * syncServerTime writes it from any parsed server reply.
 */
package applog

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.CursorWindow
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import apm.ApmSwitch
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedStream
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmap
import com.apm.insight.CrashType
import com.apm.insight.ICommonParams
import com.apm.insight.Npth
import com.apm.insight.nativecrash.NativeImpl
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.nov.api.model.NovStory
import com.kq.bjmfdj.databinding.FragmentContinueBinding
import com.kq.bjmfdj.databinding.FragmentMyBinding
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import com.kq.bjmfdj.ui.my.MyFragment
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import app.dispatch.DispatchHandler as CoreSupport
import crash.CrashBodyCallback
import crash.LaunchState
import crash.data.CrashRecord as CrashBody
import crashbody.CustomDataRegistry
import crash.log.ErrorLog as CrashLog
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import com.bumptech.glide.load.Options as DecodeOptions
import com.bumptech.glide.load.ImageHeaderParserUtils as HeaderParsers
import diag.Diagnostics
import dialog.DownloadDialog
import com.tonyodev.fetch2.DownloadStatus
import common.CommonUtils
import dramas.DramaListListener
import dramas.DramaMapper
import dramas.DramaRepository
import dramas.ResultCallback
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder as BitmapTranscoder
import engine.JobEntry
import engine.ResourceEntry
import engine.ResourceHandle
import fileio.FileOps
import flow.Completion
import com.bumptech.glide.util.ByteBufferUtil as BufferUtils
import com.bumptech.glide.util.Preconditions as Checks
import com.bumptech.glide.util.MarkEnforcingInputStream as MarkedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jobs.IndexedRunnable
import kotlin.jvm.internal.Ref
import logutil.SimpleLog
import monitor.MonitorRegistry
import nativeheader.NativeHeader
import app.callback.HttpStatusException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.evdetix.HistoryMode as PageMode
import utils.PackageUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as BytePool
import com.bumptech.glide.request.ResourceCallback as ReadyCallback
import rules.PortraitStats
import rules.RuleInfo
import settings.CrashSettings
import app.trace.StackTraceFormatter as StackUtils
import stories.StoryCallback
import tasks.ArgsTask
import tombstone.TombstoneFile
import transcode.BytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder as GifBytesTranscoder
import app.update.UpdateDialogListener as UpdateClickListener
import app.update.UpdateCallback as UpdateHolder
import worker.WorkItem
import worker.WorkerThread

/**
 * Implements four callback interfaces at once. Which behaviour an interface method gets is decided
 * at call time by taskType; for example, fill and afterFill treat 18 differently from every other
 * value, and onResult splits on 7, 12, 19 and the rest.
 */
class RequestContext : ResultCallback, BytesTranscoder, CrashBodyCallback, StoryCallback {
    /**
     * Fixed by each constructor and never changed. Values read in this class include 0 for
     * storage, 1 for log network calls, 2 for common params, 6 for a resource job, 9, 10 and 11
     * for image sources, 13 for update dialogs, 15 for the log send worker, 18 for rule reports,
     * 21 for drama lookups and 24 for a native crash directory.
     */
    @JvmField
    val taskType: Int

    /**
     * First untyped slot. Its type depends on the role: a base url String for 1, a DbHelper for 0,
     * a Context for 2, a WorkerThread for the worker roles, a TombstoneFile for 24 and an activity
     * for 13.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Second slot. Most methods first cast it to LogInstance or EventStore, so its type decides
     * which group of methods can run on the instance.
     */
    @JvmField
    var config: Any? = null

    /**
     * Third slot. Examples are a UrlResolver for 1, an ArgsTask for 0, the parent's ICommonParams
     * for 2, the crash directory for 24, and a CopyOnWriteArraySet of pending items for the worker
     * roles.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Stores the three slots exactly as given. Roles whose slots the caller supplies use it, such
     * as the result counters (7, 12, 19), the crash fill roles and the drama mappers.
     */
    constructor(taskType: Int, holder: Any?, config: Any?, extra: Any?) {
        this.taskType = taskType
        this.holder = holder
        this.config = config
        this.extra = extra
    }

    /**
     * Sets only taskType. All slots stay null until the caller assigns the public fields, and any
     * method that casts a null slot to a non-null type throws.
     */
    constructor(taskType: Int, unused: Boolean) {
        this.taskType = taskType
    }

    /**
     * Network role. holder is a fixed base url that postEventVerify extends, config is the
     * LogInstance, and extra is a UrlResolver built from the same instance; register and
     * reportOaid use it to turn a short uri into a full one.
     */
    constructor(instance: LogInstance) {
        this.taskType = 1
        this.holder = "https://databyterangers.com.cn"
        this.config = instance
        this.extra = UrlResolver(instance)
    }

    /**
     * Storage role. It creates a DbHelper for the store under the given name. saveProfiles,
     * updateSsid and deleteProfiles open it through holder, while the query methods receive their
     * database as a parameter.
     */
    constructor(store: EventStore, name: String?) {
        this.taskType = 0
        val helper = DbHelper(store, name)
        this.holder = helper
        this.config = store
        this.extra = ArgsTask(4, store, helper)
    }

    /**
     * Common params role. holder is the Context used for package lookups. extra takes the parent's
     * config as ICommonParams, so collectCommonParams starts from the parent's values and lets
     * this instance's values override them; a null parent leaves extra null.
     */
    constructor(context: Context, commonParams: ICommonParams, parent: RequestContext?) {
        this.taskType = 2
        this.holder = context
        this.config = commonParams
        this.extra = if (parent == null) null else parent.config as ICommonParams?
    }

    // Reads the native crash directory: header values and, if needed, a fresh tombstone dump.
    constructor(file: File) {
        // Directory role. holder ends up holding the TombstoneFile, config the parsed NativeHeader
        // and extra the directory itself, which afterFill later uses as a file name prefix.
        this.taskType = 24
        this.extra = file
        // Passes this directory's name to AppUtils.registerDirectory before any of its files are
        // read.
        AppUtils.registerDirectory(com.apm.insight.g.a, file.name)
        val nativeHeader = NativeHeader()
        val headerFile = File(file, "header.bin")
        // When header.bin is absent or zero length, nativeHeader is left without a values map, and
        // isValid then decides whether a dump is attempted.
        if (headerFile.exists() && headerFile.length() != 0L) {
            val headerString = NativeImpl.a(headerFile.absolutePath)
            if (headerString != null) {
                val headerMap = HashMap<String, String>()
                nativeHeader.values = headerMap
                // The native reader returns newline-separated key=value lines. A line a=b adds one
                // entry. A line a= splits into a and an empty piece, the trailing empty piece is
                // dropped, and the line is skipped. A line a=b=c has three parts and is skipped
                // too.
                for (line in headerString.split("\n")) {
                    val kv = line.split("=").dropLastWhile { it.isEmpty() }
                    if (kv.size == 2) headerMap[kv[0]] = kv[1]
                }
            }
        }
        this.config = nativeHeader
        val tombstone = TombstoneFile(file)
        this.holder = tombstone
        // A new dump is taken only when the header is valid and the TombstoneFile found no
        // content. An existing tombstone.txt is first renamed with an .old suffix, NativeImpl.d is
        // then called on the directory, and the file at the tombstone.txt path is attached.
        if (nativeHeader.isValid() && tombstone.content == null) {
            val tombstoneFile = File(file, "tombstone.txt")
            if (tombstoneFile.exists()) {
                tombstoneFile.renameTo(File(tombstoneFile.absoluteFile.toString() + ".old"))
            }
            NativeImpl.d(file)
            tombstone.attach(File(file, "tombstone.txt"))
        }
    }

    /**
     * Worker role. taskType 15 creates the LogSendManager thread and every other value creates the
     * AsyncEventManager thread. Both start the thread at once, keep an empty pending set in extra,
     * and keep in config the IndexedRunnable that addAndSchedule re-posts.
     */
    constructor(taskType: Int) {
        this.taskType = taskType
        when (taskType) {
            15 -> {
                this.config = IndexedRunnable(29, this)
                this.extra = CopyOnWriteArraySet<Any?>()
                val worker = WorkerThread("LogSendManager-Thread")
                this.holder = worker
                worker.thread.start()
            }
            else -> {
                this.config = IndexedRunnable(28, this)
                this.extra = CopyOnWriteArraySet<Any?>()
                val worker = WorkerThread("AsyncEventManager-Thread")
                this.holder = worker
                worker.thread.start()
            }
        }
    }

    /**
     * Update role. extra holds the updater holder, holder is the activity that hosts the dialogs,
     * and config is the Completion that checkShowUpdateDialog signals on every exit path.
     */
    constructor(updateHolder: UpdateHolder, activity: FragmentActivity, callback: Completion) {
        this.taskType = 13
        this.extra = updateHolder
        this.holder = activity
        this.config = callback
    }

    /**
     * Image source from a stream. The checkNotNull calls run before any slot is set, so a null
     * pool or parser list fails before the rewinder is built. config holds the pool, extra the
     * parsers and holder the InputStreamRewinder.
     */
    constructor(stream: MarkedInputStream, parsers: ArrayList<*>, pool: BytePool) {
        this.taskType = 10
        Checks.checkNotNull(pool, "Argument must not be null")
        this.config = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        this.extra = parsers
        this.holder = InputStreamRewinder(stream, pool)
    }

    /**
     * File descriptor source. The slots are arranged differently from the stream role: holder is
     * the pool, config the parser list and extra the rewinder. getImageType and decodeBitmap read
     * them in this order for every taskType other than 9 and 10.
     */
    constructor(parcelFileDescriptor: ParcelFileDescriptor, list: ArrayList<*>, pool: BytePool) {
        this.taskType = 11
        Checks.checkNotNull(pool, "Argument must not be null")
        this.holder = pool
        Checks.checkNotNull(list, "Argument must not be null")
        this.config = list
        this.extra = ParcelFileDescriptorRewinder(parcelFileDescriptor)
    }

    /**
     * Resource job role. extra is the job, config the ReadyCallback and holder the resource entry.
     */
    constructor(job: JobEntry, callback: ReadyCallback, resource: ResourceEntry) {
        this.taskType = 6
        this.extra = job
        this.config = callback
        this.holder = resource
    }

    private fun stubR() {
    }

    private fun stubS() {
    }

    /**
     * Posts one event to the verify endpoint under holder's base url with the given cookie and a
     * ten second timeout, and returns true once the reply parses. A reply whose data.keep is false
     * or absent turns verification off for that cookie through the LogInstance.
     */
    fun postEventVerify(cookie: String?, event: JSONObject?): Boolean {
        val config = this.config as LogInstance
        val logger = config.logger
        logger.debug(11, null, "Start to send event:{} to et...", event)
        // A JSON failure here is only logged, so the request still goes out with whatever fields
        // were already added. A null event sends a body that holds only the header.
        val requestToken = JSONObject()
        try {
            requestToken.put("header", config.getHeader())
            if (event != null) {
                val eventArray = JSONArray()
                eventArray.put(event)
                requestToken.put("event_v3", eventArray)
            }
        } catch (t: Throwable) {
            logger.error(11, t, "JSON handle failed")
        }
        val headers = buildHeaders()
        // The cookie is added after buildHeaders, so it is sent along with Content-Type and any
        // configured headers.
        headers["Cookie"] = cookie
        return try {
            val netClient = config.getNetClient()
            val url = (holder as String) + "/simulator/mobile/log"
            val ret = (netClient as CoreSupport).request(1.toByte(), url, requestToken, headers, 0.toByte(), true, 10000)
            // A null reply throws here. Like a reply without a data object, it is caught below and
            // the method returns false.
            val response = String(ret!!)
            if (!JSONObject(response).getJSONObject("data").optBoolean("keep", false)) {
                config.setRangersEventVerifyEnable(false, cookie)
            }
            logger.debug(11, null, "Send event to et with response:{}", response)
            true
        } catch (t: Throwable) {
            logger.error(11, t, "Post to event verify failed")
            false
        }
    }

    // Pads the text with spaces to a multiple of 16 bytes before encrypting.
    @Throws(Exception::class)
    fun encrypt(data: String?, code: String, iv: String): ByteArray? {
        // Null and empty text both throw before any cipher work begins.
        if (data == null || data.length == 0) {
            throw Exception("Empty string")
        }
        return try {
            // The three slots must be strings: holder names the charset for the IV bytes, extra
            // names the key algorithm, and config is the cipher transformation. The key itself is
            // encoded with the default UTF-8 conversion.
            val ivSpec = IvParameterSpec(iv.toByteArray(charset(holder as String)))
            val key = SecretKeySpec(code.toByteArray(), extra as String)
            val cipher = Cipher.getInstance(this.config as String)
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)
            // Padding is counted in encoded bytes and filled with one-byte spaces. Ten bytes of
            // data get 6 spaces to reach 16. Data that is already 16 bytes gets a full 16 more,
            // because the count is never zero.
            val number = 16 - data.toByteArray().size % 16
            var padded: String = data
            for (i in 0 until number) {
                padded += " "
            }
            cipher.doFinal(padded.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            SimpleLog.error("oauth_", e.toString())
            null
        }
    }

    /**
     * Loads every launch row for the app and user. A null uuid uses IS NULL, because comparing
     * with = NULL in SQL matches no row.
     */
    fun queryLaunches(database: SQLiteDatabase, appId: String?, uuid: String?): ArrayList<Any> {
        val config = this.config as EventStore
        val result = ArrayList<Any>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = if (uuid == null)
                database.rawQuery("SELECT * FROM launch WHERE _app_id= ? and user_unique_id is null", arrayOf(appId))
            else
                database.rawQuery("SELECT * FROM launch WHERE _app_id= ? and user_unique_id = ?", arrayOf(appId, uuid))
            // Each launch row also costs one countRows query on the page table, which decides its
            // hasNoPage flag.
            while (cursor!!.moveToNext()) {
                val launch = LaunchEvent()
                launch.readFrom(cursor)
                result.add(launch)
                // flagged when the launch's session has no stored page
                launch.hasNoPage = !(CommonUtils.notEmpty(launch.sessionId) &&
                    countRows(database, "page", "session_id = ? LIMIT 1", arrayOf(launch.sessionId)) > 0)
            }
        } catch (t: Throwable) {
            // A failure is logged and reported, and the rows read so far are still returned. Only
            // a row too large for the cursor window sets the flag for resizing.
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query launch by uuid:{} for appId:{} failed", uuid, appId)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        // Resizing runs after the cursor is closed, so the next query gets the larger window, not
        // this one; the caller may have received a partial list.
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    /**
     * Follows the same pattern as queryLaunches for the eventv3 table, capped at limit rows. A
     * limit of zero or less returns an empty list without touching the database.
     */
    fun queryEventsV3(database: SQLiteDatabase, appId: String?, uuid: String?, limit: Int): ArrayList<Any> {
        val config = this.config as EventStore
        if (limit <= 0) {
            return ArrayList<Any>()
        }
        val result = ArrayList<Any>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = if (uuid == null)
                // The limit is bound as a string in "limit 0, ?", which means offset 0 and at most
                // limit rows; a limit of 50 reads the first 50 matching rows.
                database.rawQuery("SELECT * FROM eventv3 WHERE _app_id= ? and user_unique_id is null limit 0, ?",
                    arrayOf(appId, limit.toString()))
            else
                database.rawQuery("SELECT * FROM eventv3 WHERE _app_id= ? and user_unique_id = ? limit 0, ?",
                    arrayOf(appId, uuid, limit.toString()))
            while (cursor!!.moveToNext()) {
                val event = EventV3()
                event.readFrom(cursor)
                result.add(event)
            }
        } catch (t: Throwable) {
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query v3 event by uuid:{} for appId:{} failed", uuid, appId)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    /**
     * Merges the parent's common params with this instance's, then makes sure the version fields
     * exist. The result is never null: failures fall back to small maps or default values.
     */
    fun collectCommonParams(): MutableMap<String, Any?> {
        var result: MutableMap<String, Any?>? = null
        var error: Throwable? = null
        try {
            // With a parent, the map returned by the parent's commonParams is used directly, and
            // the putAll below writes into it. Without a parent, a new HashMap is used.
            val commonParams = extra as ICommonParams?
            result = if (commonParams != null) commonParams.commonParams as MutableMap<String, Any?> else HashMap()
            // This instance's values are applied last, so on a duplicate key its value wins over
            // the parent's.
            result!!.putAll((config as ICommonParams).commonParams as Map<String, Any?>)
        } catch (t: Throwable) {
            error = t
        }

        // result is null only when reading the parent threw. In that case a four-slot map carries
        // the stack trace under err_info. If the failure came after result was set, that partial
        // map is kept and no err_info is added.
        if (result == null) {
            val fallback = HashMap<String, Any?>(4)
            result = fallback
            if (error != null) {
                try {
                    fallback["err_info"] = StackUtils.stackOf(error)
                } catch (t: Throwable) {}
            }
        }

        // When the version keys are complete (app_version or version_name, plus version_code and
        // update_version_code), only manifest_version is added, and only when the PackageManager
        // version name differs from VERSION_NAME in the app's BuildConfig class.
        val servicePkg = holder as Context
        if (!result.isEmpty() && (result.containsKey("app_version") || result.containsKey("version_name")) &&
            result.containsKey("version_code") && result.containsKey("update_version_code")) {
            try {
                val manifestVer = PackageUtils.versionName(servicePkg)
                val runtimeVer = Class.forName(servicePkg.packageName + ".BuildConfig")
                    .getDeclaredField("VERSION_NAME").get(null) as String?
                if (manifestVer != null && manifestVer != runtimeVer) {
                    result["manifest_version"] = manifestVer
                }
            } catch (ignored: Throwable) {}
        } else {
            // Otherwise the version fields are overwritten from PackageInfo. update_version_code
            // falls back first to the UPDATE_VERSION_CODE metadata entry and then to version_code.
            try {
                val pkgInfo = PackageUtils.packageInfo(servicePkg, servicePkg.packageName, 0)
                result["version_name"] = pkgInfo.versionName
                result["version_code"] = pkgInfo.versionCode
                if (result["update_version_code"] == null) {
                    val md: BaseBundle? = pkgInfo.applicationInfo!!.metaData
                    val ucv = if (md != null) md.get("UPDATE_VERSION_CODE") else null
                    result["update_version_code"] = ucv ?: result["version_code"]
                }
            } catch (ignored: Throwable) {
                // falls back to the BuildConfig fields read by reflection
                val nameClass = CommonUtils.buildConfigClass(servicePkg.packageName)
                // The reflected Field is cached in CommonUtils, so later calls skip the lookup. A
                // missing class or field leaves it null, and version_name then becomes an empty
                // string.
                if (CommonUtils.versionNameField == null && nameClass != null) {
                    try {
                        CommonUtils.versionNameField = nameClass.getDeclaredField("VERSION_NAME")
                    } catch (e: NoSuchFieldException) {}
                }
                val nameField: Field? = CommonUtils.versionNameField
                val versionName: String = if (nameField != null) {
                    try {
                        val value: Any? = nameField.get(null)
                        value.toString()
                    } catch (t: Throwable) {
                        ""
                    }
                } else {
                    ""
                }
                result["version_name"] = versionName
                val codeClass = CommonUtils.buildConfigClass(servicePkg.packageName)
                // VERSION_CODE is handled the same way. A missing field or a value that is not an
                // Int gives -1, and an unset update_version_code copies whatever version_code
                // ended up as.
                if (CommonUtils.versionCodeField == null && codeClass != null) {
                    try {
                        CommonUtils.versionCodeField = codeClass.getDeclaredField("VERSION_CODE")
                    } catch (e: NoSuchFieldException) {}
                }
                val codeField: Field? = CommonUtils.versionCodeField
                val versionCode: Int = if (codeField != null) {
                    try {
                        codeField.get(null) as Int
                    } catch (t: Throwable) {
                        -1
                    }
                } else {
                    -1
                }
                result["version_code"] = versionCode
                if (result["update_version_code"] == null) {
                    result["update_version_code"] = result["version_code"]
                }
            }
        }
        return result
    }

    /**
     * Posts data to the url that UrlResolver derives from str, with a sixty second timeout.
     * Network errors and null replies are only logged, and parseResponse(null) then returns null.
     */
    fun reportOaid(str: String?, data: JSONObject?): JSONObject? {
        val config = this.config as LogInstance
        val logger = config.logger
        logger.debug(11, null, "Start to report oaid to uri:{} with request:{}...", str, data)
        val headers = buildHeaders()
        var res: String? = null
        try {
            val netClient = config.getNetClient()
            val url = (extra as UrlResolver).resolve(str)
            val ret = (netClient as CoreSupport).request(1.toByte(), url, data, headers, 0.toByte(), true, 60000)
            res = String(ret!!)
            logger.debug(11, null, "reportOaid success: {}", res)
        } catch (e: Exception) {
            logger.error(11, e, "reportOaid error")
        }
        return parseResponse(res)
    }

    // Doubles the CursorWindow size so that large rows can be read next time.
    fun tryIncreaseCursorWindowSize() {
        // The store's logger records every outcome: a doubled size, an invalid size, or a
        // reflection failure.
        val config = this.config as EventStore
        try {
            // Reads the private static sCursorWindowSize by reflection. Where the platform has no
            // such field, the lookup throws and the error is only logged.
            val cursorWindowSizeField: Field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            cursorWindowSizeField.isAccessible = true
            val curCursorWindowSize = cursorWindowSizeField.getInt(null)
            // Sizes from 1 through 8388608 are doubled, so the largest value this can set is
            // 16777216. For example, 2097152 becomes 4194304. Zero, negative or larger sizes are
            // left unchanged and logged.
            if (curCursorWindowSize > 0 && curCursorWindowSize <= 8388608) {
                val newSize = curCursorWindowSize * 2
                cursorWindowSizeField.setInt(null, newSize)
                config.instance.logger.info("tryIncreaseCursorWindowSize set new curCursorWindowSize = $newSize")
            } else {
                config.instance.logger.info("tryIncreaseCursorWindowSize curCursorWindowSize invalid = $curCursorWindowSize")
            }
        } catch (t: Throwable) {
            config.instance.logger.error(5, t, "tryIncreaseCursorWindowSize")
        }
    }

    /**
     * Rows come back ordered by duration descending. Errors are handled as in queryLaunches,
     * including the deferred cursor window resize.
     */
    fun queryPages(database: SQLiteDatabase, appId: String?, uuid: String?): ArrayList<Any> {
        val config = this.config as EventStore
        val result = ArrayList<Any>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = if (uuid == null)
                database.rawQuery("SELECT * FROM page WHERE _app_id= ? and user_unique_id is null order by duration desc",
                    arrayOf(appId))
            else
                database.rawQuery("SELECT * FROM page WHERE _app_id= ? and user_unique_id = ? order by duration desc",
                    arrayOf(appId, uuid))
            while (cursor!!.moveToNext()) {
                val page = PageEvent()
                page.readFrom(cursor)
                result.add(page)
            }
        } catch (t: Throwable) {
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query pages by userId:{} failed", uuid)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    /**
     * Synchronized on this instance together with updateSsid and deleteProfiles, and inserts the
     * whole list in one transaction. A thrown exception skips setTransactionSuccessful, so none of
     * the call's inserts commit. An insert that returns -1 is not checked, and the remaining rows
     * still commit.
     */
    @Synchronized
    fun saveProfiles(list: List<*>) {
        var database: SQLiteDatabase? = null
        try {
            database = (holder as DbHelper).writableDatabase
            database.beginTransaction()
            // A single ContentValues is reused and cleared before each row, so no column from the
            // previous profile carries over into the next.
            var stmt: ContentValues? = null
            for (item in list) {
                val profile = item as ProfileEvent
                if (stmt == null) {
                    stmt = ContentValues()
                } else {
                    stmt.clear()
                }
                profile.writeTo(stmt)
                database.insert("profile", null, stmt)
            }
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            (config as EventStore).instance.logger.error(5, t, "Save profiles failed")
            Diagnostics.reportError((config as EventStore).monitor, t)
        } finally {
            CommonUtils.endTransaction(database)
        }
    }

    /**
     * After refresh, and only when package info exists and updateReady is set, shows the update
     * dialog. isExists is true only when the apk at downloadDir/appName/version.apk exists, any
     * tracked download is completed, and its MD5 matches the server's. The Completion in config is
     * completed on every path, including the early return.
     */
    fun checkShowUpdateDialog() {
        var isExists = true
        val installer = (extra as UpdateHolder).updater
        val activity = holder as FragmentActivity
        installer.refresh()
        if (installer.newPackageFile != null && installer.updateReady) {
            val updateDownload: Download? = installer.updateDownload as Download?
            Log.i("qvr", "checkShowUpdateDialog ---- mUpdateDownload!=null :  ${updateDownload != null}")
            val info = installer.newPackageFile
            // For example, a downloadDir of /d, an appName of App and a version of 2 give
            // /d/App/2.apk.
            val path = "${installer.config.downloadDir}/${info?.appName as String?}/${info?.version}.apk"
            val newApkFile = File(path)
            Log.i("qvr", "\u662f\u5426\u5b58\u5728  ${newApkFile.exists()},\u6587\u4ef6\u8def\u5f84\uff1a $path")
            if (newApkFile.exists()) {
                val status: Download? = installer.updateDownload as Download?
                Log.i("qvr", "checkShowUpdateDialog mUpdateDownload !=null, \u6b63\u5728\u4e0b\u8f7d " +
                    "${if (status != null) (status as DownloadInfo).j else null}")
                val download: Download? = installer.updateDownload as Download?
                if (download != null) {
                    if ((download as DownloadInfo).j != DownloadStatus.COMPLETED) {
                        installer.showUpdateDialog(activity, false)
                        (config as Completion).complete()
                        return
                    }
                }
                var localMd5: String? = null
                try {
                    // Hashes the file in 1024-byte chunks and formats each byte as two lowercase
                    // hex digits, giving a 32-character string. A read error or a missing
                    // algorithm leaves localMd5 null.
                    val digest = MessageDigest.getInstance("MD5")
                    newApkFile.inputStream().use { input ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val bytesRead = input.read(buffer)
                            if (bytesRead == -1) break
                            digest.update(buffer, 0, bytesRead)
                        }
                    }
                    val md5Bytes = digest.digest()
                    val hexString = StringBuilder()
                    for (b in md5Bytes) {
                        hexString.append(String.format("%02x", b))
                    }
                    localMd5 = hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val fileMd5 = localMd5?.lowercase(Locale.ROOT)
                Log.i("qvr", "checkAppMD5 fileMd5 =$fileMd5 , md5Str = ${installer.newPackageFile?.md5 as String?}")
                // A null or empty digest counts as unreadable and goes to the deleting branch
                // below.
                if (fileMd5 != null && fileMd5.length != 0) {
                    // Both sides are lowercased, so a server hash in upper case still matches. A
                    // null server hash never equals a real digest.
                    val serverMd5 = (installer.newPackageFile?.md5 as String?)?.lowercase(Locale.ROOT)
                    // On a mismatch or unreadable file the apk is deleted, and isExists then
                    // becomes false.
                    if (!TextUtils.equals(fileMd5, serverMd5)) {
                        FileOps.delete(newApkFile)
                        isExists = false
                    }
                } else {
                    FileOps.delete(newApkFile)
                    isExists = false
                }
            } else {
                isExists = false
            }
            Log.i("qvr", "checkShowUpdateDialog  isExists =  $isExists")
            installer.showUpdateDialog(activity, isExists)
        } else {
            Log.i("qvr", "checkShowUpdateDialog ---- mAppNewPackageFile == null")
        }
        (config as Completion).complete()
    }

    /**
     * Any failure, including config not being ICommonParams, returns an empty string.
     */
    fun getDeviceId(): String {
        return try {
            (config as ICommonParams).deviceId
        } catch (t: Throwable) {
            ""
        }
    }

    /**
     * Each entry is a past time in milliseconds. For each one, a MetricRecord holding now minus
     * that time is recorded; an entry stamped 1.5 seconds ago records 1500. Nothing is recorded
     * when the store has no monitor.
     */
    fun reportElapsedTimes(list: ArrayList<*>) {
        if (list.isEmpty()) return
        val currentTime = System.currentTimeMillis()
        for (time in list as ArrayList<Long>) {
            val statistics = (config as EventStore).monitor
            val elapsedTime = currentTime - time
            if (statistics != null) {
                val record = MetricRecord(1)
                record.elapsed = elapsedTime
                statistics.record(record)
            }
        }
    }

    /**
     * Decodes from the source this role holds: for 9 a ByteBuffer in holder, for 10 the rewindable
     * stream in holder, and for any other value the file descriptor rewinder in extra. Each source
     * is rewound first, so reads made by getImageType do not shift the start point.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return when (taskType) {
            9 -> {
                val buffer = BufferUtils.rewind(holder as ByteBuffer)
                BitmapFactory.decodeStream(BufferUtils.toStream(buffer), null, options)
            }
            10 -> {
                val stream = (holder as InputStreamRewinder).rewindAndGet() as BufferedStream
                // The buffered stream is reset once more before decoding, so the decoder starts at
                // the marked position.
                stream.reset()
                BitmapFactory.decodeStream(stream, null, options)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (extra as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)
        }
    }

    /**
     * Dismisses any download dialog the updater still holds, then stores the new dialog on the
     * updater so the next call can dismiss it in turn. The click listener is attached after
     * show().
     */
    fun showDownloadDialog() {
        val installer = (extra as UpdateHolder).updater
        val activity = holder as FragmentActivity
        val oldDialog: Dialog? = installer.downloadDialog
        oldDialog?.dismiss()
        val dialog = DownloadDialog(activity)
        installer.downloadDialog = dialog
        dialog.show()
        dialog.clickListener = UpdateClickListener(installer, activity, 2)
    }

    /**
     * Returns the aid entry as text. A missing key yields the text null, because toString on a
     * null value works in Kotlin; only a thrown exception yields the fallback constant.
     */
    fun getAid(): String {
        return try {
            (config as ICommonParams).commonParams["aid"].toString()
        } catch (t: Throwable) {
            "4444"
        }
    }

    /**
     * Uses the same source selection as decodeBitmap, but the parsers sit in different slots:
     * config for 9, extra (with the pool in config) for 10, and config (with the pool in holder)
     * for the file descriptor role.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        return when (taskType) {
            9 -> {
                val buffer = BufferUtils.rewind(holder as ByteBuffer)
                HeaderParsers.getType(config as List<ImageHeaderParser>, buffer)
            }
            10 -> {
                val stream = (holder as InputStreamRewinder).rewindAndGet() as BufferedStream
                stream.reset()
                HeaderParsers.getType(extra as List<ImageHeaderParser>, stream, config as BytePool)
            }
            else -> HeaderParsers.getType(config as List<ImageHeaderParser>, extra as ParcelFileDescriptorRewinder,
                holder as BytePool)
        }
    }

    /**
     * For every taskType except 18, a non-empty crash data object is passed to
     * com.bumptech.glide.d.q together with a file named after extra's path plus a dot and the
     * crash type; for example, dir becomes dir.0 for type 0. The record itself is returned
     * unchanged.
     */
    override fun afterFill(crashType: Int, record: CrashBody): CrashBody {
        when (taskType) {
            18 -> {}
            else -> {
                try {
                    val data = record.data
                    if (data.length() > 0) {
                        val path = (extra as File).absolutePath + "." + crashType
                        com.bumptech.glide.d.q(File(path), data)
                    }
                } catch (e: IOException) {
                    CrashLog.error("NPTH_CATCH", e)
                }

                // Only crash type 0 calls handleAid on the registry monitor, once per key of
                // com.apm.insight.f.c_3. The call is skipped when the monitor or the map is null,
                // and any error is logged.
                if (crashType == 0) {
                    val registry = MonitorRegistry.getInstance()
                    if (registry.monitor != null) {
                        try {
                            val map = com.apm.insight.f.c_3
                            if (map != null) {
                                for (key in map.keys) {
                                    registry.monitor.handleAid(key as String)
                                }
                            }
                        } catch (t: Throwable) {
                            CrashLog.error("NPTH_CATCH", t)
                        }
                    }
                }
            }
        }
        return record
    }

    /**
     * A bitmap drawable is wrapped as a pooled resource using the bitmap pool in holder and passed
     * to the bitmap transcoder in config. A GIF drawable goes to the GIF transcoder in extra. Any
     * other drawable type returns null.
     */
    override fun transcode(resource: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapResource = PooledBitmap.obtain(drawable.bitmap, holder as BitmapStore)
            return (config as BitmapTranscoder).transcode(bitmapResource!!, options)
        }
        if (drawable is GifDrawable) {
            return (extra as GifBytesTranscoder).transcode(resource as com.bumptech.glide.load.engine.Resource<GifDrawable>, options)
        }
        return null
    }

    /**
     * The table and selection are joined into the SQL text as given, and only args are bound. A
     * null database, an empty result or any error returns 0; errors are also logged and reported.
     */
    fun countRows(database: SQLiteDatabase?, table: String?, selection: String?, args: Array<String?>?): Int {
        val config = this.config as EventStore
        if (database == null) {
            return 0
        }
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery("SELECT count(1) FROM " + table + " WHERE " + selection, args)
            if (!cursor!!.moveToNext()) {
                return 0
            }
            return cursor.getInt(0)
        } catch (t: Throwable) {
            config.instance.logger.error(5, t, "Count table:{} failed", table)
            Diagnostics.reportError(config.monitor, t)
            return 0
        } finally {
            CommonUtils.closeCursor(cursor)
        }
    }

    /**
     * Tries each url in order until one replies with magic_tag ss_app_log and message success,
     * which gives 200. A matching tag with another message gives 101, an untagged reply gives 102,
     * and an HTTP error gives its status code. The outcome of the last url tried is returned.
     */
    fun sendToServer(paramValues: Array<String>, obj: JSONObject?, adapter: SendConfig): Int {
        val config = this.config as LogInstance
        val headers = buildHeaders()
        var response: JSONObject? = null
        // Starts at 102, so an empty url array returns 102. An empty reply body leaves the value
        // from the previous url.
        var ret = 102
        for (url in paramValues) {
            try {
                val data = (config.getNetClient() as CoreSupport).request(1.toByte(), url, obj, headers, 0.toByte(), true, 60000)
                val dataStr = String(data!!)
                if (!TextUtils.isEmpty(dataStr)) {
                    response = JSONObject(dataStr)
                    // Every non-empty JSON reply updates the server time pair, even one that
                    // reports failure.
                    syncServerTime(response)
                    if ("ss_app_log" == response.optString("magic_tag")) {
                        if ("success" == response.optString("message")) {
                            ret = 200
                            break
                        }
                        ret = 101
                    } else {
                        ret = 102
                    }
                }
            } catch (e: Exception) {
                // Failures that are not HTTP errors are logged and keep ret from the previous url
                // while the loop moves on.
                if (e is HttpStatusException) {
                    val congestionControlEnable = adapter.initConfig.isCongestionControlEnable()
                    ret = e.statusCode
                    // server errors stop the retry over the remaining urls
                    if (congestionControlEnable && ret >= 500 && ret < 600) {
                        break
                    }
                } else {
                    config.logger.error(11, e, "Send to server failed")
                }
            }
        }

        // Throttling settings are read only from a successful reply. A backoff_ratio outside
        // 0..10000 becomes 0. A max_request_frequency outside 1..27 falls back to 1 while backing
        // off and to 27 otherwise; a ratio of 500 with no frequency key gives 1.
        if (ret == 200 && response != null) {
            val backoffRatio = response.optInt("backoff_ratio", 0)
            adapter.backoffRatio = backoffRatio
            if (backoffRatio < 0 || backoffRatio > 10000) {
                adapter.backoffRatio = 0
            }
            val defaultFrequency = if (adapter.backoffRatio > 0) 1 else 27
            val maxRequestFrequency = response.optInt("max_request_frequency", defaultFrequency)
            adapter.maxRequestFrequency = maxRequestFrequency
            if (maxRequestFrequency < 1 || maxRequestFrequency > 27) {
                adapter.maxRequestFrequency = defaultFrequency
            }
            val currentRatio = adapter.backoffRatio
            // A backoff window opens only on the first positive ratio and counts this send as 1. A
            // zero ratio closes the window, and a window already open is left as it is.
            if (currentRatio > 0 && adapter.backoffWindowStartTime == 0L) {
                adapter.backoffWindowStartTime = System.currentTimeMillis()
                adapter.backoffWindowSendCount = 1
            } else if (currentRatio == 0) {
                adapter.backoffWindowStartTime = 0L
                adapter.backoffWindowSendCount = 0
            }
            // batch_event_interval arrives in seconds and is stored in milliseconds, so 5 becomes
            // 5000. enter_background_not_send is true only for the value 1.
            adapter.eventIntervalFromLogResp = response.optLong("batch_event_interval", 0L) * 1000L
            adapter.enterBackgroundNotSend = response.optInt("enter_background_not_send") == 1
            adapter.instance.logger.debug(0, Collections.singletonList("ConfigManager"),
                TextBuilders.builderOf("updateLogRespConfig mBackoffRatio: ").append(adapter.backoffRatio)
                    .append(", mMaxRequestFrequency: ").append(adapter.maxRequestFrequency)
                    .append(", mBackoffWindowStartTime: ").append(adapter.backoffWindowStartTime)
                    .append(", mBackoffWindowSendCount: ").append(adapter.backoffWindowSendCount)
                    .append(", mEventIntervalFromLogResp: ").append(adapter.eventIntervalFromLogResp).toString())
            // The block list and the allow list are both applied from the same successful reply.
            val sync = adapter.listConfig
            sync.applyList(response, "blocklist")
            sync.applyList(response, "whitelist")
        }
        return ret
    }

    // Posts the request; an encrypted reply is AES-decrypted and gunzipped, otherwise the request is repeated in plain form.
    @Throws(HttpStatusException::class)
    fun postAndDecrypt(postUrl: String?, headers: HashMap<String, String?>, requestData: JSONObject): String? {
        val decryptKey = requestData.optString("key")
        val decryptIv = requestData.optString("iv")
        var retryPlain = false
        // Encryption is requested only when the body carries both a key and an iv, and the flag
        // byte passed to request follows that choice.
        val encrypted = !TextUtils.isEmpty(decryptKey) && !TextUtils.isEmpty(decryptIv)
        val config = this.config as LogInstance
        val ret = (config.getNetClient() as CoreSupport).request(1.toByte(), postUrl!!, requestData, headers,
            (if (encrypted) 1 else 0).toByte(), true, 60000)
        var response: String?
        if (encrypted) {
            response = null
            if (ret != null) {
                var decrypted: ByteArray? = null
                try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING")
                    // Each char becomes one byte from its code, so only chars below 256 keep their
                    // value. A 16-char key gives a 16-byte AES key.
                    val keyBytes = ByteArray(decryptKey.length)
                    for (i in decryptKey.indices) {
                        keyBytes[i] = decryptKey[i].code.toByte()
                    }
                    val key = SecretKeySpec(keyBytes, "AES")
                    val ivBytes = ByteArray(decryptIv.length)
                    for (i in decryptIv.indices) {
                        ivBytes[i] = decryptIv[i].code.toByte()
                    }
                    cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ivBytes))
                    decrypted = cipher.doFinal(ret)
                } catch (t: Throwable) {}
                // Any decryption failure leaves decrypted null, and the raw reply is then used as
                // text without a retry.
                if (decrypted == null) {
                    response = String(ret)
                } else {
                    // An empty plaintext gives null and triggers the plain retry. A gunzip error
                    // keeps whatever bytes were inflated before it, possibly none, and that text
                    // is returned without a retry.
                    val decompressed: ByteArray?
                    if (decrypted.size <= 0) {
                        decompressed = null
                    } else {
                        val outStream = ByteArrayOutputStream()
                        var inputStream: InputStream? = null
                        var source: ByteArrayInputStream? = null
                        try {
                            source = ByteArrayInputStream(decrypted)
                            inputStream = GZIPInputStream(source)
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read < 0) break
                                outStream.write(buffer, 0, read)
                            }
                        } catch (ignored: IOException) {
                        } finally {
                            CommonUtils.closeQuietly(inputStream)
                            CommonUtils.closeQuietly(source)
                        }
                        decompressed = outStream.toByteArray()
                    }
                    if (decompressed != null) {
                        response = String(decompressed)
                    } else {
                        retryPlain = true
                    }
                }
            } else {
                // A null reply to the encrypted request also falls back to a second, unencrypted
                // request to the same url.
                retryPlain = true
            }
            if (retryPlain) {
                val responseBytes = (config.getNetClient() as CoreSupport).request(1.toByte(), postUrl!!, requestData,
                    headers, 0.toByte(), true, 60000)
                // In the retry path and in the plain path, a null reply throws instead of
                // returning null.
                response = String(responseBytes!!)
            }
        } else {
            response = String(ret!!)
        }
        return response
    }

    /**
     * Adds fields to the record depending on the crash type. taskType 18 describes a
     * rule-triggered report, with the RuleInfo in holder, the Throwable in config and a thread in
     * extra. Every other taskType fills native crash data, with a thread tag in config and a
     * directory in holder.
     */
    override fun fill(crashType: Int, record: CrashBody): CrashBody {
        when (taskType) {
            18 -> {
                val ruleInfo = holder as RuleInfo
                when (crashType) {
                    0 -> {
                        record.put("rule_id", ruleInfo.ruleId)
                        record.put("stack", StackUtils.stackOf(config as Throwable))
                        record.put("crash_time", System.currentTimeMillis())
                        val launchMode = LaunchState.mode
                        // A launch mode of 1 becomes 1 on a first launch and 2 when LaunchState
                        // marks a relaunch; other modes are copied as they are.
                        record.put("launch_mode", if (launchMode == 1) (if (!LaunchState.relaunched) 1 else 2) else launchMode)
                        record.put("launch_time", LaunchState.time)
                    }
                    1 -> {
                        // A null thread records an empty thread name. The rule id is added as a
                        // param and also as a filter.
                        val thread = extra as Thread?
                        record.put("crash_thread_name", thread?.name ?: "")
                        record.put("tid", android.os.Process.myTid())
                        record.putParam("portrait_count", PortraitStats.count.get().toString())
                        record.putParam("rule_id", ruleInfo.ruleId)
                        record.putFilter("rule_id", ruleInfo.ruleId)
                    }
                }
                return record
            }
            else -> {
                // tag names the thread whose Java stack should accompany a native crash; main, in
                // any letter case, selects the main looper's thread.
                val tag: String? = config as String?
                var hasAllThreadKey = "has_all_thread_stack"
                var hasAllThreadValue = "true"

                when (crashType) {
                    1 -> {
                        val customFile = holder as File
                        val customDataArray = JSONArray()
                        for (customData in CustomDataRegistry.queue) {
                            // The loop stops at the first null entry, so later entries are not
                            // collected. Entries whose aid has native crash disabled are logged
                            // and skipped.
                            if (customData == null) break
                            if (!CrashSettings.isNativeEnabled(customData.g())) {
                                CrashLog.info("not enable NativeCrash aid: " + customData.g())
                                continue
                            }
                            customDataArray.put(customData.c(CrashType.NATIVE, null, false))
                        }
                        // Only when at least one entry was collected is the array passed on, with
                        // all_data.json in holder's directory; any exception from that step is
                        // ignored.
                        if (!CrashUtils.isEmpty(customDataArray)) {
                            try {
                                com.bumptech.glide.d.p(File(customFile, "all_data.json"), customDataArray)
                            } catch (e: Exception) {}
                        }

                        if (tag != null && tag.length != 0) {
                            var javaData = ""
                            if (!TextUtils.isEmpty(tag)) {
                                if ("main".equals(tag, ignoreCase = true)) {
                                    javaData = StackUtils.format(Looper.getMainLooper().thread.stackTrace)
                                } else {
                                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                                    val count = threadGroup.activeCount()
                                    // The array has one and a half times the active count, so 10
                                    // threads give 15 slots. activeCount is only an estimate, and
                                    // threads may start before enumerate runs.
                                    val threadArray = arrayOfNulls<Thread>(count / 2 + count)
                                    val actualCount = threadGroup.enumerate(threadArray)
                                    var found = false
                                    for (i in 0 until actualCount) {
                                        val threadName = threadArray[i]!!.name
                                        // A thread matches when its name equals, starts with or
                                        // ends with the tag, so the tag Worker matches Worker-1
                                        // and IoWorker. The first match wins.
                                        if (!TextUtils.isEmpty(threadName) &&
                                            (threadName == tag || threadName.startsWith(tag) || threadName.endsWith(tag))) {
                                            javaData = StackUtils.format(threadArray[i]!!.stackTrace)
                                            found = true
                                            break
                                        }
                                    }
                                    // When the main thread's group has no match, the stacks of
                                    // every live thread are searched with the same rule.
                                    if (!found) {
                                        try {
                                            for (entry in Thread.getAllStackTraces().entries) {
                                                val threadName = entry.key.name
                                                if (threadName != tag && !threadName.startsWith(tag) && !threadName.endsWith(tag)) {
                                                    continue
                                                }
                                                javaData = StackUtils.format(entry.value)
                                                break
                                            }
                                        } catch (t: Throwable) {
                                            CrashLog.error("NPTH_CATCH", t)
                                        }
                                    }
                                }
                            }
                            record.put("java_data", javaData)
                        }

                        // For type 1, the filter added at the end is crash_after_crash, with its
                        // value taken from Npth.hasCrashWhenNativeCrash.
                        hasAllThreadValue = if (Npth.hasCrashWhenNativeCrash()) "true" else "false"
                        hasAllThreadKey = "crash_after_crash"
                    }
                    // Type 2 records looper history, the current message and the pending messages
                    // against one uptime reading, then returns without the thread filter.
                    2 -> {
                        val history = CoreSupport.historyJson()
                        val now = SystemClock.uptimeMillis()
                        val dispatching = CoreSupport.currentState(now)
                        val pending = Diagnostics.pendingMessages(now)
                        record.put("history_message", history)
                        record.put("current_message", dispatching)
                        record.put("pending_messages", pending)
                        record.putFilter("disable_looper_monitor", CrashSettings.isLooperMonitorDisabled().toString())
                        record.putFilter("npth_force_apm_crash", ApmSwitch.isForceCrash().toString())
                        return record
                    }
                    3 -> {
                        // Type 3 adds every thread's stack only when this setting is 1; otherwise
                        // the record returns without the filter.
                        val enable = CrashSettings.getInt("custom_event_settings", "npth_simple_setting",
                            "enable_all_thread_stack_native")
                        if (enable != 1) {
                            return record
                        }
                        record.put("all_thread_stacks", StackUtils.allThreadStacks(tag))
                        hasAllThreadKey = "has_all_thread_stack"
                    }
                    // Type 4 fills native info into the record data and returns. Unknown types
                    // also return without the thread filter.
                    4 -> {
                        CommonUtils.fillNativeInfo(com.apm.insight.g.a, record.data)
                        CrashUtils.handle(AppUtils.nativeDirectory(com.apm.insight.g.a), CrashType.NATIVE, "")
                        return record
                    }
                    else -> {
                        return record
                    }
                }
                // Only types 1 and 3 reach this line. Type 3 keeps the default pair
                // has_all_thread_stack true.
                record.putFilter(hasAllThreadKey, hasAllThreadValue)
                return record
            }
        }
    }

    /**
     * Traces are not filtered by user, unlike the other queries. This matches savePack, which
     * deletes all traces for the app at once.
     */
    fun queryTraces(database: SQLiteDatabase, appId: String?): ArrayList<Any> {
        val config = this.config as EventStore
        val result = ArrayList<Any>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = database.rawQuery("SELECT * FROM trace WHERE _app_id= ? ", arrayOf(appId))
            while (cursor!!.moveToNext()) {
                val trace = TraceEvent()
                trace.readFrom(cursor)
                result.add(trace)
            }
        } catch (t: Throwable) {
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query trace for appId:{} failed", appId)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    /**
     * For 7 and 12, tag is the number of items deleted and holder is the requested list. Three of
     * five passes the counts 3 and 2 with two fixed texts to androidx.fragment.app.e.m for the
     * toast; five of five shows only the success text. The edit control is then clicked and the
     * list reloads from page 1.
     */
    override fun onResult(tag: Any?) {
        when (taskType) {
            7 -> {
                val deletedCount = (tag as Number).toInt()
                val list = holder as ArrayList<*>
                AppUtils.showToast(if (deletedCount < list.size)
                    androidx.fragment.app.e.m(deletedCount, list.size - deletedCount, "\u5220\u9664\u6210\u529f", ",\u5931\u8d25")
                else
                    "\u5220\u9664\u6210\u529f")
                val binding: FragmentContinueBinding = (config as MelneNiaFragment).binding!!
                binding.editButton.callOnClick()
                val pageFragment = extra as ContinuePageFragment
                // In History mode, currentPage is also rewound before the items are cleared and
                // page 1 is requested.
                if (pageFragment.mode == PageMode.History) {
                    pageFragment.currentPage = 1
                }
                pageFragment.getListAdapter().items.clear()
                pageFragment.loadPage(1)
            }
            12 -> {
                val deletedCount = (tag as Number).toInt()
                val list = holder as ArrayList<*>
                AppUtils.showToast(if (deletedCount < list.size)
                    androidx.fragment.app.e.m(deletedCount, list.size - deletedCount, "\u5220\u9664\u6210\u529f", ",\u5931\u8d25")
                else
                    "\u5220\u9664\u6210\u529f")
                val binding: FragmentMyBinding = (config as MyFragment).binding!!
                binding.favoriteEditLayout.callOnClick()
                val pageFragment = extra as GnDramaListPageFragment
                // Type 12 requests page 1 through pageLoader before resetting currentPage. A null
                // loader skips the reload.
                pageFragment.pageLoader?.invoke(pageFragment, 1)
                pageFragment.currentPage = 1
            }
            // Counts down pending results. Each call decrements holder and, on true, increments
            // config. When holder drops below 1, the success count is forwarded to extra; starting
            // at 3 with answers true, false and true forwards 2.
            19 -> {
                val success = tag as Boolean
                val count = holder as Ref.IntRef
                count.element--
                val succeeded = config as Ref.IntRef
                if (success) succeeded.element++
                if (count.element < 1) {
                    (extra as ResultCallback).onResult(succeeded.element)
                }
            }
            else -> {
                // Here extra is another RequestContext, and its onResult receives an Int. Only its
                // 7 and 12 branches read the tag as a Number; its counting branches cast the tag
                // to Boolean.
                val success = tag as Boolean
                val count = holder as Ref.IntRef
                count.element--
                val succeeded = config as Ref.IntRef
                if (success) succeeded.element++
                if (count.element < 1) {
                    (extra as RequestContext).onResult(succeeded.element)
                }
            }
        }
    }

    /**
     * Works the same way as queryEventsV3, reading from the custom_event table.
     */
    fun queryCustomEvents(database: SQLiteDatabase, appId: String?, uuid: String?, limit: Int): ArrayList<Any> {
        val config = this.config as EventStore
        if (limit <= 0) {
            return ArrayList<Any>()
        }
        val result = ArrayList<Any>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = if (uuid == null)
                database.rawQuery("SELECT * FROM custom_event WHERE _app_id= ? and user_unique_id is null limit 0, ?",
                    arrayOf(appId, limit.toString()))
            else
                database.rawQuery("SELECT * FROM custom_event WHERE _app_id= ? and user_unique_id = ? limit 0, ?",
                    arrayOf(appId, uuid, limit.toString()))
            while (cursor!!.moveToNext()) {
                val event = CustomEvent()
                event.readFrom(cursor)
                result.add(event)
            }
        } catch (t: Throwable) {
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query custom event by uuid:{} for appId:{} failed", uuid, appId)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    // Groups the pages of earlier sessions, fixes their durations and, when asked, builds one terminate event per session.
    fun mergePages(pages: ArrayList<*>, output: ArrayList<Any?>, withTerminate: Boolean): ArrayList<Any?> {
        // The output list receives the kept page rows, while the returned list holds only
        // terminate events; with withTerminate false, that list is empty.
        val config = this.config as EventStore
        val sessionId = config.currentSessionId()
        val result = ArrayList<Any?>()
        val groupMap = HashMap<String, MutableList<PageEvent>>()

        for (item in pages) {
            val page = item as PageEvent
            // Pages of the current session are skipped. The rest are grouped by the safeKey of
            // their session id.
            if (CommonUtils.isSame(page.sessionId, sessionId)) continue
            val key = CommonUtils.safeKey(page.sessionId)
            var group = groupMap[key]
            if (group == null) {
                group = ArrayList()
                groupMap[key] = group
            }
            group.add(page)
        }

        // Within a session, each inactive row opens its page key and each active row closes one
        // open entry. An active row with nothing open gets a duration of 1000 ms and is kept,
        // while an active row that closes an entry is left out of output.
        for (entry in groupMap.entries) {
            val openCounts = HashMap<String?, Int>()
            var lastPage = entry.value[0]
            var lastTime = 0L
            var totalDuration = 0L
            for (page in entry.value) {
                val count = openCounts[page.pageKey]
                if (page.isActive()) {
                    if (count != null) {
                        val remaining = count - 1
                        if (remaining > 0) {
                            openCounts[page.pageKey] = remaining
                        } else {
                            openCounts.remove(page.pageKey)
                        }
                    } else {
                        page.duration = 1000L
                        if (!page.hidden) {
                            totalDuration += 1000L
                        }
                        output.add(page)
                    }
                } else {
                    // Inactive pages count for at least 1000 ms, so 400 becomes 1000 and 2500
                    // stays 2500. Hidden pages are kept in output but left out of the total.
                    page.duration = Math.max(1000L, page.duration)
                    val duration = page.duration
                    if (!page.hidden) {
                        totalDuration += duration
                    }
                    openCounts[page.pageKey] = if (count != null) count + 1 else 1
                    output.add(page)
                }
                // A page ends at its timestamp when inactive, or at its timestamp plus duration
                // when active. The latest visible page supplies the user fields. A session of only
                // hidden pages keeps lastTime 0 and its first page.
                val time = if (!page.isActive()) page.timestamp else page.timestamp + page.duration
                if (!page.hidden && time > lastTime) {
                    lastTime = time
                    lastPage = page
                }
            }
            if (!withTerminate) continue

            // One terminate event is built per earlier session. Its duration is the visible total,
            // both timestamp and stopTime are the latest end time, and eventIndex takes the next
            // value of the global sequence.
            val terminate = TerminateEvent()
            terminate.sessionId = entry.key
            terminate.duration = totalDuration
            terminate.timestamp = lastTime
            terminate.uuid = lastPage.uuid
            terminate.ssid = lastPage.ssid
            terminate.abSdkVersion = lastPage.abSdkVersion
            terminate.uuidType = lastPage.uuidType
            terminate.userId = lastPage.userId
            terminate.stopTime = lastTime
            terminate.eventIndex = EventCounter.sequence.incrementAndGet()
            terminate.pageTag = null
            if (!TextUtils.isEmpty(lastPage.pageTag)) {
                terminate.pageTag = lastPage.pageTag
            }
            // Only the screen orientation is copied from the last page's params into the terminate
            // event.
            val pageJson = lastPage.params
            if (pageJson != null && pageJson.has("\$screen_orientation")) {
                try {
                    val tmpJson = JSONObject()
                    tmpJson.put("\$screen_orientation", pageJson.optString("\$screen_orientation"))
                    terminate.params = tmpJson
                } catch (t: Throwable) {
                    config.instance.logger.warn(5, null, "JSON handle failed", t)
                }
            }
            result.add(terminate)
        }
        return result
    }

    /**
     * A header callback, when set, replaces the static header map. Its entries are copied first,
     * so the Content-Type set last overrides any Content-Type they carry.
     */
    fun buildHeaders(): HashMap<String, String?> {
        val headers = HashMap<String, String?>(2)
        val config = this.config as LogInstance
        val initConfig: InitConfig? = config.getInitConfig()
        if (initConfig != null) {
            val headerMap: Map<String, String>? = if (initConfig.getHttpHeaderCallback() != null) {
                initConfig.getHttpHeaderCallback().get() as Map<String, String>?
            } else {
                initConfig.getHttpHeaders()
            }
            if (headerMap != null && !headerMap.isEmpty()) {
                headers.putAll(headerMap)
            }
        }
        val initConfig2 = config.getInitConfig()
        val encryptor = if (initConfig2 != null) initConfig2.getEncryptor() else null
        // An encryptor that is not a TypedEncryptor, or no encryptor at all, is labelled a.
        val encryptorType: String? = if (encryptor != null && encryptor is TypedEncryptor) {
            encryptor.encryptorType()
        } else {
            "a"
        }
        // The label appears only when encryption is enabled, for example
        // application/octet-stream;tt-data=a. Otherwise JSON in UTF-8 is declared.
        val contentTypeValue: String = if (config.encryptEnabled) {
            "application/octet-stream;tt-data=$encryptorType"
        } else {
            "application/json; charset=utf-8"
        }
        headers["Content-Type"] = contentTypeValue
        return headers
    }

    /**
     * Collects the distinct user ids from any table that has _app_id and user_unique_id; a NULL id
     * is stored as a null element. The table name is joined into the SQL text.
     */
    fun queryUuidSet(database: SQLiteDatabase, table: String?, appId: String?): HashSet<String?> {
        val config = this.config as EventStore
        val result = HashSet<String?>()
        var cursor: Cursor? = null
        var needsCodeIncrease = false
        try {
            cursor = database.rawQuery("SELECT `user_unique_id` FROM " + table + " WHERE _app_id= ?", arrayOf(appId))
            while (cursor!!.moveToNext()) {
                result.add(cursor.getString(0))
            }
        } catch (t: Throwable) {
            needsCodeIncrease = t is SQLiteBlobTooBigException
            config.instance.logger.error(5, t, "Query uuid set from table:{} for appId:{} failed", table, appId)
            Diagnostics.reportError(config.monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        if (needsCodeIncrease) tryIncreaseCursorWindowSize()
        return result
    }

    /**
     * Sets aid to the same fallback constant that getAid uses, stored as an Int, and only when the
     * key is missing or null.
     */
    fun getCommonParamsWithAid(): MutableMap<String, Any?> {
        val result = collectCommonParams()
        if (result["aid"] == null) {
            result["aid"] = 4444
        }
        return result
    }

    /**
     * Type 21 requests the ids in extra again through DramaRepository, with this instance as the
     * callback; the list's text form, such as [1, 2], is passed as the id string and the error
     * text is dropped. Other types forward the error to the StoryCallback in extra.
     */
    override fun onError(error: String) {
        when (taskType) {
            21 -> {
                CommonUtils.dramaRepository()
                val items = (extra as ArrayList<*>).toString()
                DramaRepository.requestByIds(items, this, false)
            }
            else -> {
                (extra as StoryCallback).onError(error)
            }
        }
    }

    /**
     * Type 21 maps the non-null dramas with the mapper in config and hands them to the listener in
     * holder. Other types refill the list in holder with mapped stories and pass that same list to
     * extra.
     */
    override fun onSuccess(data: List<*>) {
        when (taskType) {
            21 -> {
                val listener = holder as DramaListListener
                val converted = ArrayList<Any?>()
                for (drama in data as List<DJXDrama?>) {
                    if (drama == null) continue
                    converted.add(DramaMapper.mapDrama(config as DramaMapper, drama))
                }
                listener.onDramas(converted)
            }
            else -> {
                val cache = holder as ArrayList<Any?>
                // Clearing first means the list holds only the latest result, and the callback
                // receives the very list object that holder keeps.
                cache.clear()
                for (story in data as List<NovStory>) {
                    cache.add(DramaMapper.mapStory(config as DramaMapper, story))
                }
                (extra as StoryCallback).onSuccess(cache)
            }
        }
    }

    /**
     * A null or non-JSON response returns null. Valid JSON also updates the server time pair
     * before it is returned.
     */
    fun parseResponse(response: String?): JSONObject? {
        if (response != null) {
            try {
                val payload = JSONObject(response)
                syncServerTime(payload)
                return payload
            } catch (t: Throwable) {
                (config as LogInstance).logger.error(11, t, "JSON handle failed")
                return null
            }
        }
        return null
    }

    /**
     * Follows the same flow as reportOaid, using the registration path and its own log texts.
     */
    fun register(str: String?, data: JSONObject?): JSONObject? {
        val config = this.config as LogInstance
        val logger = config.logger
        logger.debug(11, null, "Start to register to uri:{} with request:{}...", str, data)
        val headers = buildHeaders()
        var jsonString: String? = null
        try {
            val netClient = config.getNetClient()
            val url = (extra as UrlResolver).resolve(str)
            val ret = (netClient as CoreSupport).request(1.toByte(), url, data, headers, 0.toByte(), true, 60000)
            jsonString = String(ret!!)
            logger.debug(11, null, "request register success: {}", jsonString)
        } catch (e: Throwable) {
            logger.error(11, e, "request register error")
        }
        return parseResponse(jsonString)
    }

    // Stores the pack and removes the events it contains in one transaction.
    @Synchronized
    fun savePack(database: SQLiteDatabase, pack: PackEvent) {
        // Synchronized with the other write methods on this instance. The caller supplies the
        // database.
        try {
            database.beginTransaction()
            val values = ContentValues()
            pack.writeTo(values)
            // A failed insert returns without setTransactionSuccessful, so none of the deletions
            // below run and nothing is committed.
            if (database.insert("packV2", null, values) < 0L) {
                return
            }
            val launches = pack.launches
            if (launches != null) {
                for (item in launches) {
                    val launch = item as LaunchEvent
                    // Each packed row is deleted by its row id, and pages are deleted by session
                    // and page key. Each event is also passed to com.bumptech.glide.d.R with the
                    // event_pack label.
                    database.delete("launch", "_id = ?", arrayOf(launch.rowId.toString()))
                    com.bumptech.glide.d.R("event_pack", launch)
                }
            }
            val pages = pack.pages
            if (pages != null) {
                for (item in pages) {
                    val page = item as PageEvent
                    database.delete("page", "session_id = ? and page_key = ?",
                        arrayOf(page.sessionId.toString(), CommonUtils.safeKey(page.pageKey)))
                    com.bumptech.glide.d.R("event_pack", page)
                }
            }
            val customEvents = pack.customEvents
            if (customEvents != null) {
                for (item in customEvents) {
                    val event = item as CustomEvent
                    database.delete("custom_event", "_id = ?", arrayOf(event.rowId.toString()))
                    com.bumptech.glide.d.R("event_pack", event)
                }
            }
            val eventsV3 = pack.eventsV3
            if (eventsV3 != null) {
                for (item in eventsV3) {
                    val event = item as EventV3
                    database.delete("eventv3", "_id = ?", arrayOf(event.rowId.toString()))
                    com.bumptech.glide.d.R("event_pack", event)
                }
            }
            // All traces of the app are deleted, not only those in the pack. They are passed on
            // only when com.bumptech.glide.d.f_3 is set.
            if (pack.traces != null) {
                database.delete("trace", "_app_id= ? ", arrayOf(pack.appId.toString()))
                if (com.bumptech.glide.d.f_3) {
                    for (item in pack.traces as ArrayList<*>) {
                        com.bumptech.glide.d.R("event_pack", item as TraceEvent)
                    }
                }
            }
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            (config as EventStore).instance.logger.error(5, t, "Save pack and delete data failed")
            Diagnostics.reportError((config as EventStore).monitor, t)
        } finally {
            CommonUtils.endTransaction(database)
        }
    }

    /**
     * Queues the runnable on the worker thread's handler with no delay. holder must be a
     * WorkerThread.
     */
    fun post(runnable: Runnable) {
        val worker = holder as WorkerThread
        worker.send(Message.obtain(worker.handler, runnable), 0L)
    }

    /**
     * Fills in the ssid in all five tables, only where it is still an empty string for this user;
     * rows with an ssid keep it. A NULL ssid is not matched, because LENGTH(NULL) is NULL. All
     * five updates commit together or not at all.
     */
    @Synchronized
    fun updateSsid(uuid: String?, ssid: String?) {
        var database: SQLiteDatabase? = null
        try {
            database = (holder as DbHelper).writableDatabase
            database.beginTransaction()
            database.execSQL("UPDATE launch SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf<Any?>(ssid, uuid))
            database.execSQL("UPDATE page SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf<Any?>(ssid, uuid))
            database.execSQL("UPDATE eventv3 SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf<Any?>(ssid, uuid))
            database.execSQL("UPDATE profile SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf<Any?>(ssid, uuid))
            database.execSQL("UPDATE trace SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf<Any?>(ssid, uuid))
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            (config as EventStore).instance.logger.error(5, t, "Update ssid to:{} for user:{} failed", ssid, uuid)
            Diagnostics.reportError((config as EventStore).monitor, t)
        } finally {
            CommonUtils.endTransaction(database)
        }
    }

    /**
     * Deletes profiles by row id in one transaction. It is synchronized with saveProfiles and
     * updateSsid on this instance.
     */
    @Synchronized
    fun deleteProfiles(list: List<*>) {
        var database: SQLiteDatabase? = null
        try {
            database = (holder as DbHelper).writableDatabase
            database.beginTransaction()
            for (item in list) {
                database.delete("profile", "_id=?", arrayOf((item as ProfileEvent).rowId.toString()))
            }
            database.setTransactionSuccessful()
        } catch (t: Throwable) {
            (config as EventStore).instance.logger.error(5, t, "Delete profiles failed")
            Diagnostics.reportError((config as EventStore).monitor, t)
        } finally {
            CommonUtils.endTransaction(database)
        }
    }

    // Adds the item and re-posts the pending task 30 seconds later.
    fun addAndSchedule(item: WorkItem?) {
        // Removing the runnable before re-posting it keeps one pending post, so a burst of calls
        // runs it once, 30 seconds after the latest item. Any error, including wrong slot types,
        // is swallowed.
        try {
            (extra as CopyOnWriteArraySet<Any?>).add(item)
            (holder as WorkerThread).remove(config as IndexedRunnable)
            val worker = holder as WorkerThread
            val runnable = config as IndexedRunnable
            worker.send(Message.obtain(worker.handler, runnable), 30000L)
        } catch (t: Throwable) {}
    }

    /**
     * A missing or non-positive server_time is ignored. Otherwise the server time and the local
     * time in seconds are stored as one pair that replaces the earlier one, and when
     * com.bumptech.glide.d.f_3 is set the pair is also passed on.
     */
    fun syncServerTime(json: JSONObject) {
        try {
            val serverTime = json.optLong("server_time")
            if (serverTime <= 0L) return
            val map = JSONObject()
            map.put("server_time", serverTime)
            map.put("local_time", System.currentTimeMillis() / 1000L)
            serverTimeJson = map
            if (com.bumptech.glide.d.f_3) {
                com.bumptech.glide.d.Q("server_time_sync", ArgsTask(this, map, 8, false))
            }
        } catch (ignored: Exception) {}
    }

    companion object {
        /**
         * Shared by all instances; it holds the latest pair of server time and local time in
         * seconds.
         */
        @JvmStatic
        var serverTimeJson: JSONObject? = null

        /**
         * Wraps a header in the ss_app_log envelope with the current time in milliseconds. A null
         * header leaves the header key out, because Android's JSONObject.put with a null value
         * removes the key.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun wrapHeader(header: JSONObject?): JSONObject {
            val result = JSONObject()
            result.put("magic_tag", "ss_app_log")
            result.put("header", header)
            result.put("_gen_time", System.currentTimeMillis())
            return result
        }

        // Rebuilds the url with only the given query parameters.
        @JvmStatic
        fun stripQueryParams(url: String?, paramsToKeep: Array<String>): String? {
            // An empty or null url is returned unchanged.
            if (TextUtils.isEmpty(url)) {
                return url
            }
            val uri = Uri.parse(url)
            val map = HashMap<String, String?>(paramsToKeep.size)
            for (param in paramsToKeep) {
                // Empty values are dropped, and only the first value of a repeated key is kept;
                // keeping a from ?a=1&b=2&a=3 gives ?a=1.
                val value = uri.getQueryParameter(param)
                if (!TextUtils.isEmpty(value)) {
                    map[param] = value
                }
            }
            val builder = uri.buildUpon()
            builder.clearQuery()
            // Parameters are appended in HashMap order, not in the order of paramsToKeep.
            for (key in map.keys) {
                builder.appendQueryParameter(key, map[key])
            }
            return builder.build().toString()
        }

        /**
         * Entries that are not objects or lack local_time_ms are skipped. A value that cannot be
         * read as a long is printed and skipped, and the rest are still returned.
         */
        @JvmStatic
        fun extractLocalTimes(timeArray: JSONArray?): ArrayList<Long> {
            val result = ArrayList<Long>()
            if (timeArray == null || timeArray.length() <= 0) return result
            for (i in 0 until timeArray.length()) {
                val item = timeArray.optJSONObject(i)
                if (item == null || !item.has("local_time_ms")) continue
                try {
                    result.add(item.getLong("local_time_ms"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * os_version is the SDK level as text, such as 33. A null aid or appVersion leaves that
         * key out of the object.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildBaseParams(aid: String?, appVersion: String?): JSONObject {
            val result = JSONObject()
            result.put("aid", aid)
            result.put("os", "Android")
            result.put("os_version", Build.VERSION.SDK_INT.toString())
            result.put("sdk_version", "6.16.10")
            result.put("app_version", appVersion)
            return result
        }

        /**
         * Keys that fail CommonUtils.notEmpty, such as the null key HttpURLConnection uses for the
         * status line, are skipped. Each value is that header's list of strings.
         */
        @JvmStatic
        fun extractHeaders(conn: HttpURLConnection?): JSONObject? {
            if (conn == null) return null
            val headerFields = conn.headerFields
            if (headerFields.isEmpty()) {
                return null
            }
            val result = JSONObject()
            for (key in headerFields.keys) {
                if (CommonUtils.notEmpty(key)) {
                    try {
                        result.put(key, headerFields[key])
                    } catch (ignored: Throwable) {
                    }
                }
            }
            return result
        }

        /**
         * Adds ?key=value when sb has no ? yet and &key=value after that, encoding only the value;
         * u followed by a=1 and b=2 gives u?a=1&b=2. An empty key or value is skipped.
         */
        @JvmStatic
        fun appendQueryParam(sb: StringBuilder, key: String?, value: String?) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sb.append(if (sb.toString().indexOf('?') < 0) "?" else "&")
                sb.append(key)
                sb.append("=")
                sb.append(Uri.encode(value))
            }
        }
    }
}
