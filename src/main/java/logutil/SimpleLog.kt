package logutil

import android.util.Log

/**
 * Logcat errors under the caller's tag.
 */
object SimpleLog {
    @JvmStatic
    fun error(tag: String, msg: String) {
        // Always written at error level; nothing is filtered here.
        Log.e(tag, msg)
    }
}
