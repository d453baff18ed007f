package app.crash.util

import com.kq.bjmfdj.GnApplication

/**
 * Process-wide helpers shared by the request and error paths.
 */
object CrashUtils {
    /** When the last HTTP 401 was handled; repeats within 2 s post no second login-expired event. */
    var lastUnauthorizedTime = 0L

    @JvmStatic
    fun getApplicationInstance(): GnApplication = GnApplication.instance
}
