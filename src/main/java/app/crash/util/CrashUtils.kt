package app.crash.util

import android.app.ApplicationExitInfo
import android.system.Os
import android.system.OsConstants
import android.util.Log
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.apm.insight.CrashType
import com.blankj.utilcode.util.ActivityUtils
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.data.GoldTask116Per
import com.luck.picture.lib.tools.DoubleUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Process-wide helpers shared by the request and error paths.
 */
object CrashUtils {
    /** When the last HTTP 401 was handled; repeats within 2 s post no second login-expired event. */
    var lastUnauthorizedTime = 0L

    /**
     * Both return the application, so the context from here outlives any activity.
     */
    @JvmStatic
    fun getApplicationInstance(): GnApplication = GnApplication.instance

    @JvmStatic
    fun getContext(): Context = GnApplication.instance

    /** The activity on top of the app's stack, or null when none is open. */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    /** True for a tap that follows the last one too closely (PictureSelector's double-tap guard). */
    @JvmStatic
    fun isRapidRepeat(): Boolean = DoubleUtils.isFastDoubleClick()

    /**
     * Indexed by the ApplicationExitInfo reason code, so the order must follow those constants:
     * CRASH is 4 and ANR is 6.
     */
    private val exitReasons = arrayOf(
        "UNKNOWN", "EXIT_SELF", "SIGNALED", "LOW_MEMORY", "CRASH", "CRASH_NATIVE", "ANR",
        "INITIALIZATION_FAILURE", "PERMISSION_CHANGE", "EXCESSIVE_RESOURCE_USAGE", "USER_REQUESTED",
        "USER_STOPPED", "DEPENDENCY_DIED", "OTHER", "FREEZER", "PACKAGE_STATE_CHANGE", "PACKAGE_UPDATED"
    )

    /** The name of an ApplicationExitInfo reason; an unknown one as its number. */
    @JvmStatic
    fun reasonName(reason: Int): String = exitReasons.getOrElse(reason) { reason.toString() }

    /**
     * Sub-reasons have no names here, so the number itself is returned.
     */
    @JvmStatic
    fun subReasonName(subReason: Int): String = subReason.toString()

    /** Exits the user asked for: from the recents screen or the app's settings. */
    @JvmStatic
    fun isUserExit(reason: Int): Boolean =
        reason == ApplicationExitInfo.REASON_USER_REQUESTED || reason == ApplicationExitInfo.REASON_USER_STOPPED

    /** The exit's trace (ANR and native crash exits have one) as text; "" without one. */
    @JvmStatic
    fun stackOf(info: ApplicationExitInfo): String =
        info.traceInputStream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""

    /** A memory size in KB, as MB with one decimal. */
    @JvmStatic
    fun formatSize(kb: Long): String = String.format("%.1fMB", kb / 1024.0)

    /** The length of one CPU clock tick in ms. */
    @JvmStatic
    fun tickMillis(): Long = 1000L / Os.sysconf(OsConstants._SC_CLK_TCK).coerceAtLeast(1L)

    @JvmStatic
    fun logError(tag: String, t: Throwable) {
        Log.e(tag, t.message ?: "", t)
    }

    /** Holds the view models that screens share for the life of the process (search and theater). */
    val appViewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        // One store for everything that asks this owner, so its view models are shared across
        // screens.
        override val viewModelStore = ViewModelStore()
    }

    /** True for a null or empty array. */
    @JvmStatic
    fun isEmpty(array: JSONArray?): Boolean = array == null || array.length() == 0

    /** The array at the path of keys in a settings object; null when a step is missing. */
    @JvmStatic
    fun getJsonArray(json: JSONObject?, vararg keys: String): JSONArray? {
        var node = json ?: return null
        // Every key but the last must name an object, and the last names the array. For example,
        // keys "a", "b" read json.a.b.
        for (i in 0 until keys.size - 1) {
            node = node.optJSONObject(keys[i]) ?: return null
        }
        return node.optJSONArray(keys[keys.size - 1])
    }

    /** Index of the last new-user reward already claimed (status 1); -1 when none is. */
    @JvmStatic
    fun lastCompletedIndex(list: List<GoldTask116Per>): Int = list.indexOfLast { it.status == 1 }

    /** The crash folders whose reports were completed this run, with the crash type. */
    @JvmField
    val handledDirectories = HashMap<String, CrashType>()

    @JvmStatic
    fun handle(dir: File?, type: CrashType, tag: String) {
        // The key joins the folder's path and the tag, so one folder is recorded once per tag. A
        // null dir records nothing.
        if (dir != null) synchronized(handledDirectories) { handledDirectories[dir.path + tag] = type }
    }

    /** Returns its argument unchanged: the code hides its own string here and no decoder is written for it. */
    @JvmStatic
    fun base64Decode(value: String): String = value
}
