package app.crash.util

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.kq.bjmfdj.GnApplication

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
}
