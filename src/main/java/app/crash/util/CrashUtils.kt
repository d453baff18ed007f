package app.crash.util

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.apm.insight.CrashType
import com.kq.bjmfdj.GnApplication
import org.json.JSONArray
import java.io.File

/**
 * Process-wide helpers shared by the request and error paths.
 */
object CrashUtils {
    /** When the last HTTP 401 was handled; repeats within 2 s post no second login-expired event. */
    var lastUnauthorizedTime = 0L

    @JvmStatic
    fun getApplicationInstance(): GnApplication = GnApplication.instance

    /** Holds the view models that screens share for the life of the process (search and theater). */
    val appViewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    /** True for a null or empty array. */
    @JvmStatic
    fun isEmpty(array: JSONArray?): Boolean = array == null || array.length() == 0

    /** The crash folders whose reports were completed this run, with the crash type. */
    @JvmField
    val handledDirectories = HashMap<String, CrashType>()

    @JvmStatic
    fun handle(dir: File?, type: CrashType, tag: String) {
        if (dir != null) synchronized(handledDirectories) { handledDirectories[dir.path + tag] = type }
    }
}
