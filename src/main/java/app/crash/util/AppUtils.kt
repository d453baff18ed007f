@file:JvmName("AppUtils")

package app.crash.util

import app.callback.SharedHelper
import app.callback.ToastUtils
import app.common.AppViewModel
import app.dialog.MessageDialog
import app.dispatch.DispatchCallback
import app.dispatch.DispatchHandler
import app.data.api.ApiRequestFlow
import app.data.api.ConditionalApiRequestFlow
import app.data.api.ErrorHandlingFlow
import app.data.api.ErrorHandlingFlowWithDialog
import app.data.api.ViewModelLoadingReset
import app.helper.CalendarHelper
import app.helper.ScreenUtils
import app.crypto.SdkUtils
import crash.log.ErrorLog
import app.network.ApiException
import app.storage.KeyValueStore
import app.trace.StackTraceFormatter
import ads.TimeTracker
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.apm.insight.g
import com.apm.insight.runtime.ConfigManager
import com.bumptech.glide.c
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.MessageEvent
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity
import com.luck.picture.lib.PictureVideoPlayActivity
import com.pandora.common.env.Env
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.math.BigInteger
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import qa.d
import retrofit2.HttpException

fun isWhitespaceChar(c: Char): Boolean {
    return Character.isWhitespace(c) || Character.isSpaceChar(c)
}

// Files dir of the app, falling back to "/sdcard/" when it cannot be read
fun getBaseDir(context: Context?): String? {
    // Computed once and cached. A null context throws inside the try, which sets the fallback, and
    // that fallback then stays cached.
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
    val processName = g.g()
    return File("${getBaseDir(context)}/apminsight/CustomFile/$processName")
}

fun createOauthResultIntent(resultCode: Int, resultMsg: String): Intent {
    val intent = Intent()
    val jsonObject = JSONObject()
    try {
        jsonObject.put("code", resultCode)
        // An empty message leaves out the "msg" key rather than storing an empty string.
        if (!TextUtils.isEmpty(resultMsg)) {
            jsonObject.put("msg", resultMsg)
        }
    } catch (e: JSONException) {
        AppViewModel.logError(e)
    }
    intent.putExtra("extra_oauth_result_json", jsonObject.toString())
    return intent
}

fun openPicturePreview(context: Context, isDark: Boolean, extras: Bundle, requestCode: Int) {
    // Taps repeated in quick succession are ignored so the preview does not open twice.
    if (CrashUtils.isRapidRepeat()) return
    val intent = Intent()
    val cls = if (isDark) PictureSelectorPreviewWeChatStyleActivity::class.java else PicturePreviewActivity::class.java
    intent.setClass(context, cls)
    intent.putExtras(extras)
    // A non-Activity context cannot receive a result and needs NEW_TASK to start an activity.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else {
        context.startActivityForResult(intent, requestCode)
    }
}

fun openVideoPreview(context: Context, extras: Bundle) {
    // Taps repeated in quick succession are ignored so the player does not open twice.
    if (CrashUtils.isRapidRepeat()) return
    val intent = Intent().apply {
        setClass(context, PictureVideoPlayActivity::class.java)
        putExtras(extras)
    }
    // A non-Activity context cannot receive a result and needs NEW_TASK to start an activity.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else {
        @Suppress("DEPRECATION")
        context.startActivityForResult(intent, 166)
    }
}

// Writes the given value into the debug bit (bit 1) of logFlags
fun setDebugFlag(value: Int) {
    // Clears bit 1 and then ORs in value shifted left by one, so value must be 0 or 1; a larger
    // value spills into the higher flag bits. With logFlags = 112 and value 1 the result is 114.
    logFlags = (value shl 1) or (logFlags and 2.inv())
}

fun equalsCharIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
    if (a == b) return true
    if (!ignoreCase) return false
    val ua = Character.toUpperCase(a)
    val ub = Character.toUpperCase(b)
    // Some characters have different uppercase forms but share a lowercase form, so the uppercased
    // pair is compared again in lowercase.
    if (ua != ub) return Character.toLowerCase(ua) == Character.toLowerCase(ub)
    return true
}

// Stored user code, or the MD5 of the device id (ANDROID_ID, else a persisted random UUID)
fun getUserCode(context: Context): String {
    // A stored code always wins. Otherwise the code is derived once and persisted, and is_get
    // records whether ANDROID_ID ("1") or the random UUID ("0") was its source.
    var userCode = KeyValueStore.of("").preferences.getString("user_code", "")!!
    if (userCode.isEmpty()) {
        var deviceId: String? = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )!!
        if (deviceId.isEmpty()) {
            val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
            deviceId = prefs.getString("uuid", null)
            // The UUID is kept in its own preferences file so the same id is reused until app data
            // is cleared.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
                prefs.edit().putString("uuid", deviceId).apply()
            }
            KeyValueStore.of("").putString("is_get", "0")
        } else {
            KeyValueStore.of("").putString("is_get", "1")
        }
        userCode = md5(deviceId!!)
        KeyValueStore.of("").putString("user_code", userCode)
    }
    Log.i("zwt", "userCode = $userCode")
    return userCode
}

fun dumpLogcatAfterDelay(delayMs: Long, processName: String): JSONArray? {
    val config: ConfigManager = g.g
    val lines = config.getLogcatDumpCount()
    val value = config.getLogcatLevel()
    try {
        val file = c.b(lines, value, processName)
        val path = file.absolutePath
        // Sleeps on the calling thread before reading the dump, so this must not run on the main
        // thread.
        if (delayMs > 0) SystemClock.sleep(delayMs)
        return readLogLines(path)
    } catch (t: Throwable) {
        ErrorLog.report("NPTH_CATCH", t)
    }
    return null
}

// Reads the file line by line, keeping only its last 512000 bytes
fun readLogLines(path: String?): JSONArray? {
    if (TextUtils.isEmpty(path)) return null
    val maxBytes = 512000L
    var reader: BufferedReader? = null
    try {
        val jsonArray = JSONArray()
        reader = BufferedReader(FileReader(path))
        val file = File(path)
        if (file.length() > maxBytes) {
            // Only the tail of the file is kept. A 600000-byte file skips 88000 units, so the
            // first line read may begin partway through a line.
            reader.skip(file.length() - maxBytes)
        }
        var line: String?
        while (true) {
            line = reader.readLine()
            if (line == null) break
            jsonArray.put(line)
        }
        return jsonArray
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        AppViewModel.closeQuietly(reader)
    }
    return null
}

fun getJavaCrashLogDir(context: Context): File {
    return File(getBaseDir(context), "apminsight/CrashLogJava")
}

fun getMainThreadStackJson(): JSONObject? {
    try {
        val stack = StackTraceFormatter.format(Looper.getMainLooper().getThread().getStackTrace())
        val json = JSONObject()
        // Only the main thread's stack is captured, so the count is always 1.
        json.put("thread_number", 1)
        json.put("mainStackFromTrace", stack)
        return json
    } catch (e: Throwable) {
        ErrorLog.report("NPTH_CATCH", e)
    }
    return null
}

fun hasPermissions(context: Context, vararg permissions: Array<String>): Boolean {
    // Every set must be granted. With no sets at all the result is true.
    for (permSet in permissions) {
        if (!SdkUtils.hasPermissions(context, permSet)) return false
    }
    return true
}

fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (element.key == key) element else null
}

fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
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
    // Cached on first call, so the context passed to later calls is ignored.
    if (commonLogDir == null) {
        commonLogDir = File("${getBaseDir(context)}/apminsight/CrashCommonLog/${g.g()}")
    }
    return commonLogDir
}

fun getNativeCrashLogDir(): File? {
    // Cached on first call, using the context from g.a rather than a parameter.
    if (nativeCrashLogDir == null) {
        val context = g.a
        nativeCrashLogDir = File(getBaseDir(context), "apminsight/CrashLogNative")
    }
    return nativeCrashLogDir
}

fun <T> subscribeIoObserveMain(single: Single<T>): Single<T> {
    // Work runs on the IO pool and results are delivered on the main thread.
    return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun getVodSettingsHost(): String? {
    val config = Env.getConfig()
    if (config == null) {
        Log.e("TTSDK", "Call Env.init first!", NullPointerException("TTSDK init config is null!"))
        return null
    }
    // Region "mya" uses the regional settings host; every other region, including a null one, uses
    // the default host.
    if (TextUtils.equals(config.getAppRegion(), "mya")) {
        return "vod-settings.ap-southeast-1.volcvod.com"
    }
    return "vod-settings.volcvod.com"
}

fun logError(msg: String) {
    // Bit 6 of logFlags gates error logging.
    if ((logFlags shr 6 and 1) == 1) {
        Log.e("TTVideoLog", "<AppLogWrapper>$msg")
    }
}

fun logDebug(tag: String, msg: String) {
    // Bit 1 of logFlags gates debug logging, the bit that setDebugFlag writes.
    if ((logFlags shr 1 and 1) == 1) {
        Log.d("TTVideoLog", "<$tag>$msg")
    }
}

fun logEnv(msg: String) {
    // Bit 2 of logFlags gates Env logging.
    if ((logFlags shr 2 and 1) == 1) {
        Log.i("TTVideoLog", "<Env>$msg")
    }
}

fun checkRadix(radix: Int) {
    // 2 to 36 is the radix range Java's Character digit functions accept.
    val range = 2..36
    if (radix in range) return
    throw IllegalArgumentException("radix $radix was not in valid range $range")
}

fun getSharedInstance(): TimeTracker {
    return TimeTracker.instance.value
}

var lastState: Int = -1

fun createOauthErrorIntent(): Intent {
    return createOauthResultIntent(-201, "")
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
 * 0.5, which becomes 28.
 */
fun dpToPx(context: Context, dp: Float): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

// Static properties
var callbackHolder: DispatchCallback? = null
var errorDialog = false
var stringCache: String = ""
    get() = field
var processErrorInfo: ActivityManager.ProcessErrorStateInfo? = null
    get() = field
/**
 * 112 sets bits 4, 5 and 6, so by default logError prints while logDebug (bit 1) and logEnv (bit
 * 2) stay silent.
 */
var logFlags: Int = 112
    get() = field
var baseDir: String? = null
    get() = field
var nativeCrashLogDir: File? = null
    get() = field
var commonLogDir: File? = null
    get() = field
var lastApiErrorTime: Long = -1L
    get() = field
var cachedKey: String? = null
    get() = field
val sharedHelper: SharedHelper = SharedHelper(0)
    get() = field
