/*
 * Runs server calls as flows and turns their failures into user-facing exceptions and app events,
 * alongside file-path, logging and small utility helpers. requestFlow and requestFlowWithLoading
 * build the request on the IO dispatcher and hand the completion cause to an error-handling flow.
 * handleException maps a Throwable in two passes: first to an exception type with a fixed message,
 * then by ApiException code to EventBus events, toasts and the view model's secondaryLiveData.
 * baseDir, commonLogDir and nativeCrashLogDir are cached on first use and keep that value for the
 * life of the process, and the bits of logFlags decide whether logError, logDebug and logEnv write
 * anything.
 */
package app.crash.util

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.data.api.ApiRequestFlow
import app.data.api.ConditionalApiRequestFlow
import app.data.api.ErrorHandlingFlow
import app.data.api.ErrorHandlingFlowWithDialog
import app.data.api.ViewModelLoadingReset
import ads.AnalyticsLogger
import app.network.ApiException
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.MessageEvent
import java.io.IOException
import java.math.BigInteger
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException
import app.common.AppViewModel
import app.crypto.SdkUtils
import app.storage.KeyValueStore
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import com.apm.insight.g
import com.pandora.common.env.Env
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONArray
import org.json.JSONObject
import crash.log.ErrorLog
import app.trace.StackTraceFormatter
import android.os.Looper
import app.callback.Metric

/**
 * The request side of AppUtils (moved here from AppUtils.kt, whose other helpers still wait for
 * their SDK classes): server calls as flows on the IO dispatcher, and the mapping of their errors
 * to messages, events and toasts.
 */
object AppUtils {
    /** Adds the device's memory state (total, available, low) to a crash event's data. */
    @JvmStatic
    fun addMemoryInfo(context: Context?, data: JSONObject) {
        // With a null context the chain yields null, so the method returns without putting
        // memory_info into data.
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return
        // getMemoryInfo fills the new MemoryInfo in place; totalMem and availMem are byte counts.
        val info = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
        data.put("memory_info", JSONObject().put("total_mem", info.totalMem).put("avail_mem", info.availMem).put("low_memory", info.lowMemory))
    }

    fun md5(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        // BigInteger(1, …) reads the digest as a positive number, and toString(16) drops leading
        // zeros. padStart puts them back, so the result is always 32 hex digits: a digest whose
        // first byte is 0x0a prints 31 digits before padding.
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }

    fun showToast(message: String) {
        // Toast.makeText needs a thread with a Looper, so this is meant to be called from the main
        // thread.
        Toast.makeText(CrashUtils.getApplicationInstance(), message, Toast.LENGTH_SHORT).show()
    }

    // Maps a request error to a user-facing exception and reacts to API error codes
    fun handleException(viewModel: BaseViewModel, e: Throwable, context: Activity?, isQuiet: Boolean): Throwable {
        e.printStackTrace()
        // A cancelled coroutine is returned as it is, so cancellation never becomes a toast, an
        // event or a live-data error.
        if (e is CancellationException) return e

        Log.i("zwt", "-- handlerException --e = ${e.message},e = ${e.toString()}")

        // The first when replaces throwable with a mapped exception, and the second when acts only
        // on that mapped value.
        var throwable = e

        when (throwable) {
            is HttpException -> {
                Log.i("zwt", "-- HttpException --")
                // A 401 keeps code 401 so the second pass runs the login-expired branch. Any other
                // status keeps its HTTP code: a 500 becomes ApiException(…, 500) and ends in the
                // else branch below.
                throwable = if (throwable.code() == 401) {
                    ApiException("\u8bf7\u91cd\u65b0\u767b\u5f55", 401)
                } else {
                    ApiException("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", throwable.code())
                }
            }
            is ApiException -> {
                val apiCode = throwable.code
                Log.i("zwt", "-- ApiException --code = $apiCode,msg = ${throwable.message},message = ${throwable.message}")
                // Rebuilt with the same message and code, so an API error reaches the code
                // dispatch below unchanged in content.
                throwable = ApiException(throwable.message, apiCode)
            }
            is IOException -> {
                Log.i("zwt", "-- IOException --")
                // SocketTimeoutException is an IOException, so it is tested inside this branch and
                // gets its own message. Every other IOException gets the general network message.
                throwable = if (throwable is SocketTimeoutException) {
                    SocketTimeoutException("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                } else {
                    IOException("\u7f51\u7edc\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                }
            }
            is JSONException -> {
                Log.i("zwt", "-- JSONException --")
                // The mapped JSONException is not an ApiException, so, like the IO exceptions, it
                // ends in the final else and posts MessageEvent(12).
                throwable = JSONException("\u6570\u636e\u7c7b\u578b\u8f6c\u6362\u9519\u8bef")
            }
        }

        // Only ApiException is dispatched by code. Every other type, including ones the first pass
        // leaves unmapped, posts MessageEvent(12).
        when (throwable) {
            is ApiException -> {
                // The code is nullable here; a null code matches none of the listed values and
                // takes the else branch.
                val errorCode: Int? = throwable.code
                Log.e("zwt", "handlerApiException --> message =${throwable.message} , code = $errorCode")
                when (errorCode) {
                    401 -> {
                        val now = System.currentTimeMillis()
                        // The timestamp is updated even when the event is suppressed. For 401s at
                        // 1000, 2500 and 4000 ms, only the first posts MessageEvent(6), because
                        // each later one is within 2000 ms of the one before it.
                        val isRapid = now - CrashUtils.lastUnauthorizedTime < 2000L
                        CrashUtils.lastUnauthorizedTime = now
                        if (!isRapid) {
                            EventBus.getDefault().post(MessageEvent(6))
                        }
                    }
                    0 -> {
                        showToast(throwable.message.toString())
                        // LiveData.setValue must run on the main thread, so this branch expects
                        // handleException to be called there.
                        viewModel.secondaryLiveData.setValue(throwable)
                    }
                    1200 -> {
                        // MessageEvent(5) is posted only with a non-null context while
                        // GnApplication.canShowDialog is true. secondaryLiveData is set in either
                        // case.
                        if (context != null && GnApplication.canShowDialog) {
                            // The one-button notice (MessageDialog kind 3, kept in
                            // CrashUtils.configHolder) is shown here once app/dialog/MessageDialog.kt
                            // and its layout are in the build.
                            EventBus.getDefault().post(MessageEvent(5))
                        }
                        viewModel.secondaryLiveData.setValue(throwable)
                    }
                    else -> {
                        // By default a not-quiet call posts MessageEvent(12); a quiet call shows
                        // the gn_sdr string as a toast instead.
                        if (!isQuiet) {
                            EventBus.getDefault().post(MessageEvent(12))
                        } else {
                            showToast(CrashUtils.getApplicationInstance().getString(R.string.gn_sdr))
                        }
                    }
                }
            }
            else -> {
                EventBus.getDefault().post(MessageEvent(12))
            }
        }

        // The mapped exception goes back to the caller. The original e is returned only for a
        // cancellation.
        return throwable
    }

    fun <T> requestFlow(viewModel: BaseViewModel, request: suspend (ApiInterface) -> DJData<out T>?): Flow<DJData<out T>> {
        // flowOn moves the request and ApiRequestFlow onto the IO dispatcher while the collector
        // stays in its own context. onCompletion gets null after a normal finish and the cause
        // after a failure, and hands either to ErrorHandlingFlow, which receives the view model in
        // both arguments.
        return flow { ApiRequestFlow(request).collect(this) }
            .flowOn(Dispatchers.IO)
            .onCompletion { ErrorHandlingFlow(viewModel, viewModel).handle(this, it) }
    }

    fun <T> requestFlowWithLoading(
        viewModel: BaseViewModel, showLoading: Boolean, cancelable: Boolean,
        request: suspend (ApiInterface) -> BaseResponse<out T>?
    ): Flow<BaseResponse<out T>> {
        // Works the same way as requestFlow. showLoading goes to the request flow, and cancelable
        // goes to the error handler that uses a dialog.
        return flow { ConditionalApiRequestFlow(request, showLoading).collect(this) }
            .flowOn(Dispatchers.IO)
            .onCompletion { ErrorHandlingFlowWithDialog(viewModel, viewModel, cancelable).handle(this, it) }
    }

    fun <T> catchFlowErrors(flow: Flow<T>, block: (Throwable) -> Any?): Flow<T> {
        // catch sees only exceptions from upstream of this point. Each one goes to a
        // ViewModelLoadingReset of kind 1 that carries block.
        return flow.catch { ViewModelLoadingReset(1, block).reset(it) }
    }

    fun isWhitespaceChar(c: Char): Boolean {
        // Each test covers the other's gaps: isWhitespace rejects the no-break space U+00A0, which
        // isSpaceChar accepts, and isSpaceChar rejects tab and newline, which isWhitespace
        // accepts.
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    /** True in the app's main process, the one named after the package. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean = com.apm.insight.g.g() == context.packageName

    // Files dir of the app, falling back to "/sdcard/" when it cannot be read
    fun getBaseDir(context: Context?): String? {
        // The path is resolved once per process. If the first call has a null context, the !!
        // throws, the catch stores "/sdcard/", and that value sticks because it is no longer
        // empty.
        if (baseDir.isNullOrEmpty()) {
            try {
                baseDir = context!!.filesDir.absolutePath
            } catch (e: Exception) {
                baseDir = "/sdcard/"
                e.printStackTrace()
            }
        }
        return baseDir
    }

    fun getCustomLogFile(context: Context): File {
        // The file is named after g.g(), the same value isMainProcess compares with the package
        // name.
        val processName = g.g()
        return File("${getBaseDir(context)}/apminsight/CustomFile/$processName")
    }

    fun createOauthResultIntent(resultCode: Int, resultMsg: String): Intent {
        val intent = Intent()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", resultCode)
            if (!TextUtils.isEmpty(resultMsg)) {
                jsonObject.put("msg", resultMsg)
            }
        } catch (e: JSONException) {
            AppViewModel.logError(e)
        }
        // code is always present, and msg only when resultMsg is non-empty, so (-201, "") gives
        // {"code":-201}. If a put fails, the error is logged and the intent still carries whatever
        // JSON was built.
        intent.putExtra("extra_oauth_result_json", jsonObject.toString())
        return intent
    }

    // Writes the given value into the debug bit (bit 1) of logFlags
    fun setDebugFlag(value: Int) {
        // Clears bit 1 and ORs in value shifted left by one, so value is expected to be 0 or 1.
        // From the default 112, value 1 gives 114 and value 0 leaves 112; value 2 would set bit 2
        // as well.
        logFlags = (value shl 1) or (logFlags and 2.inv())
    }

    fun equalsCharIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
        // Equal chars match at once; without ignoreCase that is the only match.
        if (a == b) return true
        if (!ignoreCase) return false
        val ua = Character.toUpperCase(a)
        val ub = Character.toUpperCase(b)
        // Uppercase is compared first, then the lowercase of those uppercase forms, for letters
        // whose case mapping does not round-trip. 'a' and 'A' already match at the uppercase step.
        if (ua != ub) return Character.toLowerCase(ua) == Character.toLowerCase(ub)
        return true
    }

    // Stored user code, or the MD5 of the device id (ANDROID_ID, else a persisted random UUID)
    fun getUserCode(context: Context): String {
        // An empty stored code means none has been derived yet; once one is stored, later calls
        // return it without reading the device id.
        var userCode = KeyValueStore.of("").preferences.getString("user_code", "")!!
        if (userCode.isEmpty()) {
            var deviceId: String? = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
            )
            // When ANDROID_ID is missing or empty, a random UUID is used. It is kept under "uuid"
            // in the device_id preferences and created only once. is_get records "0" for this
            // fallback and "1" when ANDROID_ID was used.
            if (deviceId.isNullOrEmpty()) {
                val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
                deviceId = prefs.getString("uuid", null)
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString()
                    prefs.edit().putString("uuid", deviceId).apply()
                }
                KeyValueStore.of("").putString("is_get", "0")
            } else {
                KeyValueStore.of("").putString("is_get", "1")
            }
            // The stored code is the 32-digit MD5 hex of whichever id was chosen.
            userCode = md5(deviceId!!)
            KeyValueStore.of("").putString("user_code", userCode)
        }
        Log.i("zwt", "userCode = $userCode")
        return userCode
    }

    // Reads the file line by line, keeping only its last 512000 bytes
    fun readLogLines(path: String?): JSONArray? {
        if (TextUtils.isEmpty(path)) return null
        // The limit is applied by skipping from the start. A 600000-long file skips 88000, so the
        // first element may be only part of a line.
        val maxBytes = 512000L
        var reader: BufferedReader? = null
        try {
            val jsonArray = JSONArray()
            reader = BufferedReader(FileReader(path))
            val file = File(path)
            if (file.length() > maxBytes) {
                reader.skip(file.length() - maxBytes)
            }
            var line: String?
            while (true) {
                line = reader.readLine()
                if (line == null) break
                jsonArray.put(line)
            }
            // An empty file gives an empty array. An empty path or an IOException gives null, and
            // the reader is closed on every path.
            return jsonArray
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            AppViewModel.closeQuietly(reader)
        }
        return null
    }

    /** Copies every key of from into to; a null from copies nothing. */
    fun copyJson(from: JSONObject?, to: JSONObject) {
        if (from == null) return
        // Keys already in to are overwritten by the values from from.
        for (key in from.keys()) to.put(key, from.opt(key))
    }

    fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

    fun closeQuietly(closeable: java.io.Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Throwable) {
        }
    }

    /** Ends the open transaction, ignoring a closed database. */
    fun endTransaction(db: android.database.sqlite.SQLiteDatabase?) {
        try {
            // A failed end of the transaction, for example on a closed database, is ignored.
            db?.endTransaction()
        } catch (ignored: Throwable) {
        }
    }

    /** The native crash folders read this run, by name. */
    val registeredDirectories = HashSet<String>()

    fun registerDirectory(context: Context?, name: String) {
        // The set is shared across threads, so additions are synchronized. Adding a name that is
        // already there has no effect.
        synchronized(registeredDirectories) { registeredDirectories.add(name) }
    }

    /**
     * Built anew on each call, unlike getNativeCrashLogDir, which caches the first result.
     */
    fun nativeDirectory(context: Context?): File = File(getBaseDir(context), "apminsight/CrashLogNative")

    fun getJavaCrashLogDir(context: Context): File {
        return File(getBaseDir(context), "apminsight/CrashLogJava")
    }

    fun hasPermissions(context: Context, vararg permissions: Array<String>): Boolean {
        for (permSet in permissions) {
            // Every permission group must pass SdkUtils.hasPermissions; with no groups the result
            // is true.
            if (!SdkUtils.hasPermissions(context, *permSet)) return false
        }
        return true
    }

    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        // Follows the single-element context rule: a matching key returns the element itself, any
        // other key returns null.
        return if (element.key == key) element else null
    }

    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing the element's own key leaves the empty context; any other key leaves the
        // element unchanged.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    fun getCustomFile(context: Context, name: String): File {
        return File("${getBaseDir(context)}/apminsight/CustomFile/$name")
    }

    fun getCommonLogFile(context: Context, fileName: String): File {
        val baseDir = getBaseDir(context)
        return File("$baseDir/apminsight/CrashCommonLog/$fileName")
    }

    fun getCommonLogDir(context: Context): File? {
        if (commonLogDir == null) {
            // Built once from the base dir and g.g(), then returned unchanged on every later call.
            commonLogDir = File("${getBaseDir(context)}/apminsight/CrashCommonLog/${g.g()}")
        }
        return commonLogDir
    }

    fun getNativeCrashLogDir(): File? {
        if (nativeCrashLogDir == null) {
            // Uses g.a as the context because the caller passes none; the first result is kept.
            val context = g.a
            nativeCrashLogDir = File(getBaseDir(context), "apminsight/CrashLogNative")
        }
        return nativeCrashLogDir
    }

    fun <T> subscribeIoObserveMain(single: Single<T>): Single<T> {
        // The work runs on the IO scheduler and results are delivered on the main thread.
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getVodSettingsHost(): String? {
        val config = Env.getConfig()
        // Without an Env config, this logs an error with a NullPointerException for its trace and
        // returns null.
        if (config == null) {
            Log.e("TTSDK", "Call Env.init first!", NullPointerException("TTSDK init config is null!"))
            return null
        }
        // Only region "mya" gets the regional host; every other region, null included, gets the
        // default host.
        if (TextUtils.equals(config.getAppRegion(), "mya")) {
            return "vod-settings.ap-southeast-1.volcvod.com"
        }
        return "vod-settings.volcvod.com"
    }

    fun logError(msg: String) {
        // Bit 6 of logFlags. The default 112 sets bits 4, 5 and 6, so logError writes while
        // logDebug (bit 1) and logEnv (bit 2) stay silent.
        if ((logFlags shr 6 and 1) == 1) {
            Log.e("TTVideoLog", "<AppLogWrapper>$msg")
        }
    }

    fun logDebug(tag: String, msg: String) {
        if ((logFlags shr 1 and 1) == 1) {
            Log.d("TTVideoLog", "<$tag>$msg")
        }
    }

    fun logEnv(msg: String) {
        if ((logFlags shr 2 and 1) == 1) {
            Log.i("TTVideoLog", "<Env>$msg")
        }
    }

    fun checkRadix(radix: Int) {
        // The range 2..36 equals Character.MIN_RADIX..MAX_RADIX; 37 throws, naming both the radix
        // and the range.
        val range = 2..36
        if (radix in range) return
        throw IllegalArgumentException("radix $radix was not in valid range $range")
    }

    /** Callers written against a Java singleton reach this object. */
    /** The crash SDK's own preferences, opened with the first context asked for them. */
    @JvmField
    val prefsHolder: app.callback.LazyValue = object : app.callback.LazyValue(0) {
        override fun create(): Any? = null

        // objects[0] must be a Context, or the cast throws ClassCastException.
        override fun compute(vararg objects: Any?): Any =
            (objects[0] as Context).getSharedPreferences("apminsight", Context.MODE_PRIVATE)
    }

    @JvmStatic fun getInstance(): AppUtils = this

    @JvmStatic fun getAnalyticsLogger(): AnalyticsLogger = AnalyticsLogger.lazyHolder.value

    /**
     * The handler is created on first use and is bound to the main looper, whichever thread asks
     * for it first.
     */
    private val mainHandler by lazy { android.os.Handler(Looper.getMainLooper()) }

    /** Runs the task on the main thread, after what is already queued there. */
    @JvmStatic fun post(task: Runnable): Boolean = mainHandler.post(task)
    /** Starts a long-running task (a ticker that loops until its thread ends) on a thread of its own. */
    @JvmStatic fun register(task: Runnable) = Thread(task).start()
    /** The main-thread handler that shows and updates the floats and dialogs. */
    @JvmStatic fun getDialogManager(): android.os.Handler = mainHandler

    /** Metrics name no extra trackers unless they override trackingList. */
    fun defaultTrackingList(): List<Any?> = emptyList()

    // A metric as report JSON: name, category, priority and value, with the parameters it fills in.
    fun metricToJson(metric: Metric): JSONObject {
        val params = JSONObject()
        // Fills params first so the metric's own parameters are nested under "params".
        metric.fillParams(params)
        return JSONObject().put("event_name", metric.eventName).put("category", metric.category)
            .put("priority", metric.priority).put("value", metric.value).put("params", params)
    }

    var lastState: Int = -1

    fun createOauthErrorIntent(): Intent {
        return createOauthResultIntent(-201, "")
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    var errorDialog = false
    var stringCache: String = ""
        get() = field
    var processErrorInfo: ActivityManager.ProcessErrorStateInfo? = null
        get() = field
    var logFlags: Int = 112
        get() = field
    /**
     * Set by getBaseDir; a null or empty value means the path has not been resolved yet.
     */
    var baseDir: String? = null
        get() = field
    private var nativeCrashLogDir: File? = null
    var commonLogDir: File? = null
        get() = field
    var lastApiErrorTime: Long = -1L
        get() = field
    var cachedKey: String? = null
        get() = field

    fun getMainThreadStackJson(): JSONObject? {
        try {
            // thread_number is always 1 because only the main thread's stack is taken. Any failure
            // is reported as NPTH_CATCH and the method returns null.
            val stack = StackTraceFormatter.format(Looper.getMainLooper().getThread().getStackTrace())
            val json = JSONObject()
            json.put("thread_number", 1)
            json.put("mainStackFromTrace", stack)
            return json
        } catch (e: Throwable) {
            ErrorLog.report("NPTH_CATCH", e)
        }
        return null
    }

    // The play screen's speed popup, its list and the activity it shows over (ClickListener kind 22).
    /** Watches the crash log file (DispatchTask kind 2 starts it, stopping the one before). */
    @JvmField
    var callbackHolder: android.os.FileObserver? = null

    /**
     * OnItemClickCallback dismisses this popup once a speed row is chosen.
     */
    var speedPanel: android.widget.PopupWindow? = null
    var speedAdapter: com.kq.bjmfdj.ui.theater.play_speed.SpeedListAdapter? = null
    var currentActivity: Activity? = null

    /** The play screen's callback while it is open (GnDJPlayActivity sets and clears it). */
    var playCallback: (() -> Unit)? = null

    /** What puts a fragment into an activity's container: this object (attach). */
    fun fragmentAttacher(): AppUtils = this

    /** Shows the fragment in the activity's container view, replacing what was there. */
    fun attach(activity: androidx.fragment.app.FragmentActivity, fragment: androidx.fragment.app.Fragment?, containerId: Int) {
        if (fragment == null) return
        // A null fragment does nothing. commitAllowingStateLoss also commits after the activity
        // has saved its state, at the cost that this replace can be lost if that state is
        // restored.
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
