/*
 * Hosts several unrelated services in one class. Each constructor or factory fills the four
 * untyped slots (extra, base, primary, secondary) with different objects, and type records which
 * layout was chosen. Every method casts the slots to the shapes its own layout needs, so calling
 * it on an instance built for another layout fails at the cast. The crash layout from
 * getBusInstance caches crash assemblers per CrashType and uses them to build or extend
 * CrashRecords. The context layout from getContextInstance writes timestamp-named .ctx and
 * .allData files and finds the one matching a crash time. Other layouts keep weakly held download
 * entries under a lock, track collector references against a reference queue, or bind an OAID
 * service while blocking a non-main thread on a latch.
 */
package crash.runtime

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.ads.OaidReader
import app.callback.ConfigListener
import app.callback.OaidServiceConnection
import app.crash.util.AppUtils
import app.dispatch.DispatchHandler
import logging.LogManager
import app.login.CollectedResult
import app.login.CollectorReference
import app.login.InstallLogCollector
import app.login.ResultReleaseListener
import app.tasks.FileParseHelper
import app.web.ResultRunnable
import applog.AppLogEngine
import com.apm.insight.AttachUserData
import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.tencent.bugly.proguard.c0_2
import com.tonyodev.fetch2.Download
import crash.CrashBodyCallback
import crash.assembly.BlockCrashAssembler
import crash.assembly.ConfigHolder
import crash.assembly.CrashAssembler
import crash.assembly.CrashSession
import crash.assembly.DefaultCrashAssembler
import crash.assembly.EnsureCrashAssembler
import crash.data.CrashRecord
import crash.files.SuffixFileFilter
import crash.log.ErrorLog
import download.fetch.DownloadEntry
import download.model.UpdateReason
import download.store.DownloadStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Instances differ only in what the four slots hold. The constructors and factories here use type
 * values 0 to 4 and 6 to 9, and the Int constructor leaves every slot null for a factory to fill.
 */
class ServiceBinder {

    /**
     * Holds the pending CrashRecord list (0), the AppLogEngine (1), the Context used for OAID
     * binding (2, 8), the WebViewActivity (9), the weak download-entry map (7), the CrashSession
     * (4), or the newest .ctx FileParseHelper (3, null until found).
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds the concurrent map (0), the executor (6), the engine's appLog (1), the one-shot latch
     * (2, 8), the namespace string (7), the Context (4), or the RuntimeContext directory (3);
     * addUserData reads it as a map of lists keyed by crash type.
     */
    @JvmField
    var base: Any? = null

    /**
     * Holds the started collector thread (0), the collector-to-reference map (6), a main-looper
     * Handler (1), the service Intent (2, 8), the DispatchHandler (7), the assembler cache (4), or
     * the did file (3); addCallbackData reads it as a map of lists keyed by crash type.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the collector's AtomicBoolean (0), the ReferenceQueue (6), the appLog observer (1),
     * the ConfigListener (2) or OaidReader (8), the download lock object (7), the ConfigHolder
     * (4), or the device_uuid file (3).
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Layout tag fixed at construction. Only fetchOaid reads it, to tell layout 2 apart from the
     * others.
     */
    @JvmField
    val type: Int

    /**
     * Layout 0: the record list, the flag and the application context go to
     * RuntimeCollectorThread. All slots are assigned before start() is called, so the thread sees
     * them filled.
     */
    constructor(context: Context) {
        this.type = 0
        val atomicBoolean = AtomicBoolean(false)
        this.secondary = atomicBoolean
        val linkedList = LinkedList<CrashRecord>()
        this.extra = linkedList
        val applicationContext = context.applicationContext
        this.base = ConcurrentHashMap<Any, Any>()
        val thread = RuntimeCollectorThread(applicationContext, this, linkedList, atomicBoolean)
        this.primary = thread
        thread.start()
    }

    /**
     * Layout 6: the executor is built with c0_2(1) and at once runs ResultRunnable(11, this). The
     * map and queue are assigned before execute, so the task sees them. extra, which
     * onReferenceCleared reads as the ResultReleaseListener, is not set here and must be assigned
     * before a reference is released.
     */
    constructor() {
        this.type = 6
        val singleThreadExecutor = Executors.newSingleThreadExecutor(c0_2(1))
        this.primary = HashMap<InstallLogCollector, CollectorReference>()
        val referenceQueue = ReferenceQueue<Any>()
        this.secondary = referenceQueue
        this.base = singleThreadExecutor
        singleThreadExecutor.execute(ResultRunnable(11, this))
    }

    /**
     * Layout 1: keeps the engine, its appLog and that log's observer, plus a Handler bound to the
     * main looper.
     */
    constructor(engine: AppLogEngine) {
        this.type = 1
        this.extra = engine
        this.base = engine.appLog
        this.primary = Handler(Looper.getMainLooper())
        val appLog = engine.appLog
        this.secondary = appLog.observer
    }

    /**
     * Layout 2: the latch starts at one, so fetchOaid's await blocks until the service connection
     * counts it down. The latch is never replaced, so after the first countdown, later calls on
     * the same instance no longer wait.
     */
    constructor(context: Context, intent: Intent, listener: ConfigListener) {
        this.type = 2
        this.extra = context
        this.primary = intent
        this.secondary = listener
        this.base = CountDownLatch(1)
    }

    constructor(webView: WebViewActivity, base: String, primary: String, secondary: String) {
        this.type = 9
        this.extra = webView
        this.base = base
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Layout 7: every download-entry method synchronizes on the plain Any in secondary. The map
     * keeps weak references, so an entry can be collected once no caller holds it.
     */
    constructor(namespace: String, downloadProvider: DispatchHandler) {
        this.type = 7
        this.base = namespace
        this.primary = downloadProvider
        this.secondary = Any()
        val linkedHashMap = LinkedHashMap<Int, WeakReference<DownloadEntry>>()
        this.extra = linkedHashMap
    }

    /**
     * Layout 8: same slots as layout 2 but with an OaidReader; because type is not 2, fetchOaid
     * sends it down its first branch.
     */
    constructor(context: Context, intent: Intent, listener: OaidReader) {
        this.type = 8
        this.extra = context
        this.primary = intent
        this.secondary = listener
        this.base = CountDownLatch(1)
    }

    /**
     * Bare layout used by the factories below, which fill the slots after construction.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Layout 4 only. Returns the cached assembler for type, or builds one from the session, config
     * and context slots and caches it. A type with no branch, such as ALL, yields null and nothing
     * is cached, so every such call runs the when again. The trailing integer given to
     * DefaultCrashAssembler differs per type and is passed through as is.
     */
    fun createCrashHandler(type: CrashType): CrashAssembler? {
        val map = this.primary as HashMap<CrashType, CrashAssembler>
        var crashHandler = map[type]
        if (crashHandler != null) {
            return crashHandler
        }
        // These casts are nullable because getBusInstance leaves extra and secondary unset when
        // their setup throws; the assemblers then receive null.
        val session = this.extra as CrashSession?
        val config = this.secondary as ConfigHolder?
        val context = this.base as Context?
        when (type) {
            CrashType.JAVA -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.JAVA,
                    context,
                    config,
                    session,
                    5
                )
            }

            CrashType.CUSTOM_JAVA -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.CUSTOM_JAVA,
                    context,
                    config,
                    session,
                    2
                )
            }

            CrashType.EXIT -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.EXIT,
                    context,
                    config,
                    session,
                    4
                )
            }

            CrashType.PORTRAIT -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.PORTRAIT,
                    context,
                    config,
                    session,
                    1
                )
            }

            CrashType.LAUNCH -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.LAUNCH,
                    context,
                    config,
                    session,
                    6
                )
            }

            CrashType.NATIVE -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.NATIVE,
                    context,
                    config,
                    session,
                    7
                )
            }

            CrashType.DART -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.DART,
                    context,
                    config,
                    session,
                    3
                )
            }

            CrashType.BLOCK -> {
                crashHandler = BlockCrashAssembler(
                    CrashType.BLOCK,
                    context,
                    config,
                    session
                )
            }

            CrashType.ENSURE -> {
                crashHandler = EnsureCrashAssembler(
                    CrashType.ENSURE,
                    context,
                    config,
                    session
                )
            }

            CrashType.ANR -> {
                crashHandler = DefaultCrashAssembler(
                    CrashType.ANR,
                    context,
                    config,
                    session,
                    0
                )
            }

            else -> {}
        }
        if (crashHandler != null) {
            map[type] = crashHandler
        }
        return crashHandler
    }

    companion object {
        /**
         * Volatile, so a bus built on one thread is visible to others; it is built lazily by
         * getBusInstance.
         */
        @Volatile
        @JvmField
        var busInstance: ServiceBinder? = null

        /**
         * Lazily built context-file store (layout 3).
         */
        @JvmField
        var contextInstance: ServiceBinder? = null

        /**
         * Builds layout 4 on the first call: an empty assembler cache, g.a in base, the
         * ConfigHolder singleton and a fresh CrashSession whose lastCrashTime starts at -1. Throws
         * IllegalArgumentException while g.a is null.
         */
        @JvmStatic
        fun getBusInstance(): ServiceBinder? {
            if (busInstance == null) {
                val context = com.apm.insight.g.a
                if (context == null) {
                    throw IllegalArgumentException("NpthBus not init")
                }
                val serviceBinder = ServiceBinder(4)
                serviceBinder.primary = HashMap<CrashType, CrashAssembler>()
                serviceBinder.base = context
                try {
                    serviceBinder.secondary = ConfigHolder.getInstance()
                    val session = CrashSession()
                    session.lastCrashTime = -1L
                    serviceBinder.extra = session
                } catch (t: Throwable) {
                    // The failure is logged and the bus is still published, holding whichever of
                    // secondary and extra were assigned before the throw.
                    ErrorLog.error("NPTH_CATCH", t)
                }
                busInstance = serviceBinder
            }
            return busInstance
        }

        /**
         * Builds layout 3 on the first call: base is the RuntimeContext directory under
         * AppUtils.getBaseDir, and primary and secondary are the did and device_uuid files inside
         * it. extra starts null, so the first listContextFiles(".ctx") fills it.
         */
        @JvmStatic
        fun getContextInstance(): ServiceBinder {
            if (contextInstance == null) {
                val context = com.apm.insight.g.a
                val serviceBinder = ServiceBinder(3)
                serviceBinder.extra = null
                val file = File(AppUtils.getBaseDir(context), "apminsight/RuntimeContext")
                // A plain file in place of the directory is removed before the directory is created
                if (!file.exists() || !file.isDirectory && file.delete()) {
                    file.mkdirs()
                    // The flag is set only on the branch that calls mkdirs, including after a
                    // plain file of that name was removed.
                    ConfigHolder.runtimeDirCreated = true
                }
                serviceBinder.base = file
                serviceBinder.primary = File(file, "did")
                serviceBinder.secondary = File(file, "device_uuid")
                contextInstance = serviceBinder
            }
            return contextInstance as ServiceBinder
        }

        /** The runtime collector (layout 0), once started. */
        @JvmField
        var defaultInstance: ServiceBinder? = null

        /** The context store (layout 3); start-up asks it to start the collector. */
        @JvmStatic
        fun getInstance(): ServiceBinder = getContextInstance()
    }

    /** Starts the runtime collector for the application once; process names the process it runs in. */
    fun start(application: Any?, process: Any?) {
        // start can be called on any instance, but the collector is stored in the shared
        // defaultInstance, so any later call does nothing. A non-Context application is ignored
        // without logging.
        if (defaultInstance == null && application is Context) {
            ErrorLog.log("[RuntimeCollector] start in $process")
            defaultInstance = ServiceBinder(application)
        }
    }

    /**
     * Layout 7. Returns the live entry for id. When none was stored or its weak reference was
     * cleared, it creates one for the namespace, fills it from DownloadStore.getDownloads(id) with
     * no Download object, and stores a fresh weak reference. Callers must keep a strong reference,
     * or the entry can be collected and rebuilt on the next call.
     */
    fun getDownloadEntry(id: Int, reason: UpdateReason): DownloadEntry {
        return synchronized(this.secondary!!) {
            val entries = this.extra as LinkedHashMap<Int, WeakReference<DownloadEntry>>
            val weakReference = entries[id]
            var entry = weakReference?.get()
            if (entry == null) {
                entry = DownloadEntry(this.base as String)
                val dispatchHandler: DispatchHandler =
                    this.primary as DispatchHandler
                entry.update((dispatchHandler.delegate as DownloadStore).getDownloads(id), null, reason)
                entries[id] = WeakReference(entry)
            }
            entry
        }
    }

    /**
     * Creates the entry if needed, then updates it with the given download. For a new entry,
     * update therefore runs twice: first with null, then with download. The nested lock on the
     * same monitor is reentrant.
     */
    fun updateEntry(id: Int, download: Download, reason: UpdateReason) {
        synchronized(this.secondary!!) {
            getDownloadEntry(id, reason).update(
                ((this.primary as DispatchHandler).delegate as DownloadStore).getDownloads(id),
                download,
                reason
            )
        }
    }

    /**
     * Unlike updateEntry, does nothing when no live entry exists for id, so it never creates or
     * recreates entries.
     */
    fun updateExistingEntry(id: Int, download: Download, reason: UpdateReason) {
        synchronized(this.secondary!!) {
            val weakReference = (this.extra as LinkedHashMap<Int, WeakReference<DownloadEntry>>)[id]
            val entry = weakReference?.get()
            if (entry != null) {
                entry.update(((this.primary as DispatchHandler).delegate as DownloadStore).getDownloads(id), download, reason)
            }
        }
    }

    // Binds the OAID service and waits for its answer; does nothing on the main thread
    fun fetchOaid(): Any? {
        // Any type other than 2 (layout 8, with an OaidReader) takes this branch, and its failures
        // only print stack traces. Layout 2 falls through to the ConfigListener branch below,
        // which logs through LogManager.
        if (this.type != 2) {
            val context = this.extra as Context
            val reader = this.secondary as OaidReader
            var value: Any? = null
            if (Looper.getMainLooper() != Looper.myLooper()) {
                val countDownLatch = this.base as CountDownLatch
                var connection: OaidServiceConnection? = null
                var error: Throwable? = null
                try {
                    connection = OaidServiceConnection(countDownLatch, reader, 1)
                    // Flag 1 is Context.BIND_AUTO_CREATE. The latch wait has no timeout, so once
                    // bound this thread blocks until the connection counts the latch down.
                    if (!context.bindService(
                        this.primary as Intent,
                        connection,
                        1
                    )) {
                        throw IllegalStateException("OAID service bind failed")
                    }
                    countDownLatch.await()
                } catch (t: Throwable) {
                    // A failed bind or an interrupted wait ends up here. connection is reset to
                    // null and the read below is skipped, leaving value null.
                    error = t
                    connection = null
                }
                // The read goes through connection.binder only when binding and waiting both
                // succeeded.
                if (error == null) {
                    try {
                        value = reader.readOaid(connection!!.binder)
                    } catch (t: Throwable) {
                        error = t
                    }
                }
                if (error != null) {
                    try {
                        error.printStackTrace()
                    } finally {
                        if (connection != null) {
                            try {
                                context.unbindService(connection)
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                    }
                } else {
                    // On success the connection is released right after reading, so each call
                    // binds and unbinds once.
                    try {
                        context.unbindService(connection!!)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            return value
        }
        // Layout 2 branch: the same bind, wait and read sequence, but it passes 0 rather than 1 as
        // the connection's third argument.
        val oaid = this.secondary as ConfigListener
        var value: Any? = null
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val countDownLatch = this.base as CountDownLatch
            var connection: OaidServiceConnection? = null
            var error: Throwable? = null
            try {
                connection = OaidServiceConnection(countDownLatch, oaid, 0)
                if (!(this.extra as Context).bindService(
                    this.primary as Intent,
                    connection,
                    1
                )) {
                    throw IllegalStateException("OAID service bind failed")
                }
                countDownLatch.await()
            } catch (t: Throwable) {
                error = t
                connection = null
            }
            if (error == null) {
                try {
                    value = oaid.readOaid(connection!!.binder)
                } catch (t: Throwable) {
                    error = t
                }
            }
            if (error != null) {
                // If logging the failure itself throws, the connection is released before that
                // throwable propagates. Otherwise the unbind call after this block releases it.
                try {
                    val logManager = LogManager.getInstance() as LogManager
                    logManager.error(1, error, "Oaid#blockFetchResult failed", *arrayOfNulls<Any>(0))
                } catch (t: Throwable) {
                    unbindOaidService(connection)
                    throw t
                }
            }
            // Reached after both a successful read and a logged failure. unbindOaidService skips a
            // null connection, which is what a failed bind or wait leaves.
            unbindOaidService(connection)
        } else {
            // On the main thread no bind is attempted: a warning is logged and null is returned.
            val logManager2 = LogManager.getInstance() as LogManager
            logManager2.warn(1, null, "Oaid#can't run in ui thread", *arrayOfNulls<Any>(0))
        }
        return value
    }

    /**
     * Layout 4. Lets the assembler for crashType add to an existing record, with no callback and
     * the flag false, and returns whatever assemble returns. A null type, or a type without an
     * assembler, returns the record unchanged.
     */
    fun appendCrashData(crashType: CrashType?, crashRecord: CrashRecord?): CrashRecord? {
        var crashRecord = crashRecord
        if (crashType == null) {
            return crashRecord
        }
        val crashHandler = createCrashHandler(crashType)
        if (crashHandler != null) {
            crashRecord = crashHandler.assemble(crashRecord, null, false)
        }
        return crashRecord
    }

    /**
     * Builds a record from scratch with the callback and the flag true. Returns null when
     * crashType is null or has no assembler, e.g. CrashType.ALL.
     */
    fun buildCrashData(crashType: CrashType?, crashInfo: CrashBodyCallback?): CrashRecord? {
        val knownType = crashType ?: return null
        val crashHandler = createCrashHandler(knownType)
        var crashRecord: CrashRecord? = null
        if (crashHandler != null) {
            crashRecord = crashHandler.assemble(null, crashInfo, true)
        }
        return crashRecord
    }

    /**
     * Appends to the list for crashType in primary, creating the list on first use. Duplicates and
     * a null crashType key are kept, since HashMap and ArrayList accept both.
     */
    fun addCallbackData(attachUserData: AttachUserData?, crashType: CrashType?) {
        val list = this.primary as HashMap<CrashType?, ArrayList<AttachUserData?>>
        var arrayList = list[crashType]
        if (arrayList == null) {
            arrayList = ArrayList<AttachUserData?>()
            list[crashType] = arrayList
        }
        arrayList.add(attachUserData)
    }

    /**
     * Same as addCallbackData, but on the map in base, so callback data and user data stay in
     * separate maps.
     */
    fun addUserData(data: AttachUserData?, crashType: CrashType?) {
        val map = base as HashMap<CrashType?, ArrayList<AttachUserData?>>
        var arrayList = map[crashType] ?: ArrayList<AttachUserData?>().also { map[crashType] = it }
        arrayList.add(data)
    }

    fun addUserDataForAll(data: AttachUserData?, crashType: CrashType?) {
        // ALL expands to six types: LAUNCH, JAVA, CUSTOM_JAVA, NATIVE and ANR here, and DART
        // through the shared call below. BLOCK, ENSURE, EXIT and PORTRAIT are not included. Any
        // other type is added to its own list once.
        val targetCrashType = if (crashType === CrashType.ALL) {
            addUserData(data, CrashType.LAUNCH)
            addUserData(data, CrashType.JAVA)
            addUserData(data, CrashType.CUSTOM_JAVA)
            addUserData(data, CrashType.NATIVE)
            addUserData(data, CrashType.ANR)
            CrashType.DART
        } else {
            crashType
        }
        addUserData(data, targetCrashType)
    }

    /**
     * Packs the data of each queued record, in list order, into one record's "data" array next to
     * the given all_data array. An empty list gives null rather than an empty report. The header
     * comes from Header.a and the calls that follow, and is attached last.
     */
    fun buildPackedReport(crashRecords: LinkedList<CrashRecord>, allDataArray: JSONArray?): CrashRecord? {
        if (crashRecords.isEmpty()) return null
        val record = CrashRecord()
        val dataArray = JSONArray()
        for (rec in crashRecords) {
            dataArray.put(rec.data)
        }
        record.put("data", dataArray)
        record.put("all_data", allDataArray)
        val header = Header.a()
        Header.addRuntimeHeader(header.a)
        header.h()
        header.j()
        header.k()
        Header.f(header)
        record.setHeader(header)
        return record
    }

    /**
     * Prefers the first .allData file whose start and end times enclose timestamp, with both ends
     * inclusive; otherwise takes the file whose end time is nearest. Example: files with start/end
     * 100/200 and 300/400 and timestamp 250 give distances 50 and 150, so the first is used.
     * Returns null when there are no files or parsing fails.
     */
    fun findAllDataArray(timestamp: Long): JSONArray? {
        var closest: FileParseHelper? = null
        var jsonArray: JSONArray? = null
        var dataFile: File? = null
        for (entry in listContextFiles(".allData")) {
            if (timestamp >= entry.startTime && timestamp <= entry.endTime) {
                dataFile = entry.file
                break
            }
        }
        if (dataFile == null) {
            // No file covers the timestamp: fall back to the one that ended closest to it
            for (candidate in listContextFiles(".allData")) {
                // Strict > keeps the earlier file when two distances tie.
                if (closest == null || abs(closest.endTime - timestamp) > abs(candidate.endTime - timestamp)) {
                    closest = candidate
                }
            }
            if (closest != null) {
                dataFile = closest.file
            }
        }
        if (dataFile != null) {
            var content: String? = null
            try {
                // The result of d.j is parsed as a JSON array. On failure, the text obtained so
                // far is attached to the logged exception and null is returned.
                content = com.bumptech.glide.d.j(dataFile.absolutePath)
                jsonArray = JSONArray(content)
            } catch (t: Throwable) {
                ErrorLog.error(
                    "NPTH_CATCH",
                    IOException("content :" + content, t)
                )
            }
        }
        return jsonArray
    }

    /**
     * Same lookup as findAllDataArray but over .ctx files, returning a JSONObject. When no file
     * encloses timestamp, the nearest one is used and the result is tagged unauthentic_version =
     * 1.
     */
    fun findContextJson(timestamp: Long): JSONObject? {
        var contextJson: JSONObject? = null
        var approximate = false
        var closest: FileParseHelper? = null
        var contextFile: File? = null
        for (entry in listContextFiles(".ctx")) {
            if (timestamp >= entry.startTime && timestamp <= entry.endTime) {
                contextFile = entry.file
                break
            }
        }
        if (contextFile == null) {
            // No file covers the timestamp: fall back to the one that ended closest to it
            for (candidate in listContextFiles(".ctx")) {
                if (closest == null || abs(closest.endTime - timestamp) > abs(candidate.endTime - timestamp)) {
                    closest = candidate
                }
            }
            if (closest != null) {
                contextFile = closest.file
            }
            // Set even when no file exists, but it only has an effect once a JSON object was read.
            approximate = true
        }
        if (contextFile != null) {
            var content: String? = null
            try {
                content = com.bumptech.glide.d.j(contextFile.absolutePath)
                contextJson = JSONObject(content)
            } catch (t: Throwable) {
                ErrorLog.error(
                    "NPTH_CATCH",
                    IOException("content :" + content, t)
                )
            }
        }
        // A failed put leaves the object untagged but still returns it.
        if (contextJson != null && approximate) {
            try {
                contextJson.put("unauthentic_version", 1)
            } catch (e: JSONException) {
                ErrorLog.error("NPTH_CATCH", e)
            }
        }
        return contextJson
    }

    /**
     * Wraps every file that SuffixFileFilter(suffix) accepts in a FileParseHelper; a null listing
     * (directory missing or unreadable) gives an empty list. Files whose helper constructor throws
     * are logged and deleted. A ".ctx" scan while extra is null also caches the helper with the
     * largest end time in extra, which persistContext treats as the latest context file.
     */
    fun listContextFiles(suffix: String): ArrayList<FileParseHelper> {
        val listFiles = (base as File).listFiles(SuffixFileFilter(suffix))
        val arrayList = ArrayList<FileParseHelper>()
        if (listFiles == null) {
            return arrayList
        }
        var newest: FileParseHelper? = null
        ErrorLog.debug("foundRuntimeContextFiles " + listFiles.size)
        for (file in listFiles) {
            try {
                val candidate = FileParseHelper(file)
                arrayList.add(candidate)
                if (extra == null && ".ctx" == suffix) {
                    // >= lets a later file in the listing win a tie on end time, and listFiles
                    // does not guarantee any order.
                    if (newest == null || candidate.endTime >= newest.endTime) {
                        newest = candidate
                    }
                }
            } catch (t: Throwable) {
                ErrorLog.error("NPTH_CATCH", t)
                try {
                    file.delete()
                } catch (e: Throwable) {
                }
            }
        }
        // Only fills an empty cache and never replaces an existing extra; saveRuntimeContext is
        // what moves the cache forward.
        if (extra == null && newest != null) {
            this.extra = newest
        }
        return arrayList
    }

    /**
     * Layout 6. Under the lock, drops the map entry for the reference's key. Only a cacheable
     * reference that still has a result is passed on, wrapped in a CollectedResult, to the
     * ResultReleaseListener in extra. The returns inside the inline synchronized block exit the
     * whole method and still release the monitor, and the listener runs after it is released.
     */
    fun onReferenceCleared(reference: CollectorReference) {
        val result = synchronized(this) {
            (this.primary as HashMap<Any?, Any?>).remove(reference.key)
            if (!reference.cacheable) {
                return
            }
            reference.result ?: return
        }
        val collectedResult = CollectedResult(result, true, false, reference.key, this.extra as ResultReleaseListener)
        (this.extra as ResultReleaseListener).onReleased(reference.key, collectedResult)
    }

    /**
     * Layout 3. Turns the map into context JSON, then either extends the latest .ctx file's time
     * range or starts a new pair of files, and finally prunes old files. The latest file comes
     * from extra, filled by listContextFiles when needed; with no latest file, a new pair spanning
     * just this moment is written.
     */
    fun persistContext(
        map: Map<*, *>?,
        jsonArray: JSONArray?
    ) {
        val time = System.currentTimeMillis()
        val contextJson = Header.a().c(map)
        // Nothing is written when Header.i returns true for the new JSON.
        if (Header.i(contextJson)) {
            return
        }
        if (extra == null) {
            listContextFiles(".ctx")
        }
        val latest = extra as FileParseHelper?
        if (latest == null) {
            saveRuntimeContext(time, time, contextJson, jsonArray)
            return
        }
        val storedJson = latest.content
        val file = latest.file
        // The stored JSON is loaded once and kept on the helper. Unreadable content becomes an
        // empty object rather than null, so the checks below can still run.
        if (storedJson == null) {
            var str: String? = null
            try {
                str = com.bumptech.glide.d.j(file.absolutePath)
                latest.content = JSONObject(str)
            } catch (t: Throwable) {
            }
            if (latest.content == null) {
                latest.content = JSONObject()
            }
        }
        val currentJson = latest.content
        // 0: leave as is, 1: extend the latest file, 2: start a new file, 3: move the latest file's end time
        var i = 1
        if (Header.i(currentJson)) {
            i = 2
        } else if (Header.i(contextJson)) {
            i = 0
        } else if (!(contextJson.opt("update_version_code").toString() + "").equals(
                "" + currentJson.opt("update_version_code")
            )
        ) {
            // Versions are compared as strings: a stored 100 against a new 101 starts a new file.
            i = 2
        } else if (currentJson.length() == 0) {
            i = 1
        } else {
            // With equal versions and non-empty stored JSON, a stored aid that parses to a
            // positive number starts a new file. An empty, zero, negative or non-numeric aid
            // extends the current file; e.g. "0" extends.
            val optString = currentJson.optString("aid")
            if (!TextUtils.isEmpty(optString)) {
                i = try {
                    if (optString.toInt() > 0) 2 else 1
                } catch (t: Throwable) {
                    1
                }
            }
        }
        if (i != 0) {
            if (i == 1) {
                // The new pair keeps the latest file's start time and ends now: latest start 1000
                // and now 9000 give files named 1000-9000. d.x is then applied to the old .ctx
                // file.
                saveRuntimeContext(
                    latest.startTime,
                    time,
                    contextJson,
                    jsonArray
                )
                com.bumptech.glide.d.x(file)
            } else if (i == 2) {
                // The new pair starts and ends now, and the previous files stay in place.
                saveRuntimeContext(time, time, contextJson, jsonArray)
            } else if (i == 3) {
                latest.endTime = time
                val parent = file.parent
                file.renameTo(File(parent, latest.startTime.toString() + "-" + latest.endTime + ".ctx"))
            }
        }
        try {
            val contextFiles = listContextFiles("")
            // Pruning starts only when the empty-suffix listing has more than six files, so up to
            // six are kept whatever their age; beyond that, each file is checked on its own.
            if (contextFiles.size > 6) {
                for (entry in contextFiles) {
                    val start = entry.startTime
                    val file2 = entry.file
                    // Files more than seven days away from now are removed
                    if ((start > time && start - time > 604800000) || ((entry.endTime < time && time - entry.endTime > 604800000) || (file2.lastModified() < time && time - file2.lastModified() > 604800000))) {
                        file2.delete()
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorLog.error("NPTH_CATCH", t)
        }
    }

    /**
     * Layout 7. getDownloadEntry only replaces a cleared reference when the same id is asked for
     * again, so this pass removes every id whose entry was collected. It holds the same lock as
     * the other download methods.
     */
    fun purgeClearedRefs() {
        synchronized(this.secondary!!) {
            val iterator = (this.extra as LinkedHashMap<*, *>).entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as MutableMap.MutableEntry<*, *>
                if ((entry.value as WeakReference<*>).get() == null) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Layout 6. Maps the collector to a new reference registered with the queue in secondary. A
     * reference already stored for the same collector has its result dropped and is cleared.
     */
    fun registerEntry(installLogCollector: InstallLogCollector?, collectedResult: CollectedResult?) {
        synchronized(this) {
            val reference = CollectorReference(
                installLogCollector,
                collectedResult,
                this.secondary as ReferenceQueue<Any>
            )
            val previous = (this.primary as HashMap<Any?, Any?>).put(installLogCollector, reference) as CollectorReference?
            if (previous != null) {
                previous.result = null
                previous.clear()
            }
        }
    }

    /**
     * Removes the first matching item from the list for crashType in primary. A missing list or
     * item is ignored, and an emptied list stays in the map.
     */
    fun removeCallbackData(
        attachUserData: AttachUserData?,
        crashType: CrashType?
    ) {
        val arrayList = (this.primary as HashMap<*, *>).get(crashType) as MutableList<AttachUserData?>?
        if (arrayList != null) {
            arrayList.remove(attachUserData)
        }
    }

    /**
     * Same as removeCallbackData, for the user-data lists in base.
     */
    fun removeUserData(
        attachUserData: AttachUserData?,
        crashType: CrashType?
    ) {
        val arrayList = (this.base as HashMap<*, *>).get(crashType) as MutableList<AttachUserData?>?
        if (arrayList != null) {
            arrayList.remove(attachUserData)
        }
    }

    /**
     * Writes one time range as a pair of files named start-end with .ctx and .allData suffixes:
     * 1000 and 9000 give 1000-9000.ctx and 1000-9000.allData. It then caches the new .ctx helper
     * in extra as the latest file. If a write throws, the error is logged and extra keeps its
     * previous value.
     */
    fun saveRuntimeContext(time1: Long, timeMillis: Long, contextJson: JSONObject?, dataArray: JSONArray?) {
        val sb = time1.toString() + "-" + timeMillis
        val file = base as File?
        val file2 = File(file, "$sb.ctx")
        val file3 = File(file, "$sb.allData")
        try {
            com.bumptech.glide.d.q(file2, contextJson)
            com.bumptech.glide.d.p(file3, dataArray)
            this.extra = FileParseHelper(file2)
        } catch (e: Exception) {
            ErrorLog.error("NPTH_CATCH", e)
        }
    }

    /**
     * A null connection, as left after a failed bind or wait, is skipped; an unbind failure is
     * logged rather than thrown.
     */
    fun unbindOaidService(connection: OaidServiceConnection?) {
        if (connection != null) {
            try {
                (this.extra as Context).unbindService(connection)
            } catch (t: Throwable) {
                val logManager = LogManager.getInstance() as LogManager
                logManager.error(1, t, "Oaid#Release connection failed", *arrayOfNulls<Any>(0))
            }
        }
    }
}
