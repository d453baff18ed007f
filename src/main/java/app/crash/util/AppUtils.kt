/*
 * Top-level helpers that launch picture and video preview screens, dump logcat output into a JSON
 * array, and expose a shared TimeTracker and SharedHelper. Both preview launchers do nothing when
 * CrashUtils.isRapidRepeat() reports a rapid repeat. Otherwise they start the screen for a result
 * from an Activity, or as a new task from any other Context. The logcat dump takes its line count
 * and level from the ConfigManager held in g.g, waits if asked, then passes the path of the file
 * from c.b to readLogLines.
 */
package app.crash.util

import app.callback.SharedHelper
import app.crash.util.AppUtils.readLogLines
import com.blankj.utilcode.util.ToastUtils
import app.common.AppViewModel
import app.dialog.MessageDialog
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
import retrofit2.HttpException
fun openPicturePreview(context: Context, isDark: Boolean, extras: Bundle, requestCode: Int) {
    if (CrashUtils.isRapidRepeat()) return
    val intent = Intent()
    // A true isDark opens the WeChat-style preview screen, and false opens the plain
    // PicturePreviewActivity.
    val cls = if (isDark) PictureSelectorPreviewWeChatStyleActivity::class.java else PicturePreviewActivity::class.java
    intent.setClass(context, cls)
    intent.putExtras(extras)
    // Only an Activity offers startActivityForResult, so any other Context starts the screen in a
    // new task and gets no result back.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else {
        context.startActivityForResult(intent, requestCode)
    }
}

fun openVideoPreview(context: Context, extras: Bundle) {
    if (CrashUtils.isRapidRepeat()) return
    val intent = Intent().apply {
        setClass(context, PictureVideoPlayActivity::class.java)
        putExtras(extras)
    }
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else {
        // The request code is fixed at 166, so the calling Activity must check for that same code
        // when the result comes back.
        @Suppress("DEPRECATION")
        context.startActivityForResult(intent, 166)
    }
}

fun AppUtils.dumpLogcatAfterDelay(delayMs: Long, processName: String): JSONArray? {
    val config: ConfigManager = g.g
    val lines = config.getLogcatDumpCount()
    val value = config.getLogcatLevel()
    try {
        // The file from c.b gets the configured line count, the log level and processName, and it
        // is read only after the optional delay.
        val file = c.b(lines, value, processName)
        val path = file.absolutePath
        // A delay of zero or less skips the wait, and any positive delay blocks the calling thread
        // for delayMs.
        if (delayMs > 0) SystemClock.sleep(delayMs)
        return readLogLines(path)
    } catch (t: Throwable) {
        // Any Throwable, including one thrown inside readLogLines, is reported under the
        // NPTH_CATCH tag, and the method then returns null.
        ErrorLog.report("NPTH_CATCH", t)
    }
    return null
}

/**
 * Reads TimeTracker.instance.value again on each call and keeps no copy here.
 */
fun getSharedInstance(): TimeTracker {
    return TimeTracker.instance.value
}

// Static properties
val sharedHelper: SharedHelper = SharedHelper(0)
    get() = field
