package logging

import android.util.Log

/**
 * Sink for the app's diagnostic messages; LogManager is the one in use. The companion writes
 * straight to logcat for callers that hold no logger.
 */
interface Logger {
    companion object {
        /** Verbose messages are written only while this is set. */
        var enabled = false

        @JvmStatic
        fun log(msg: String, t: Throwable?) {
            // Skipped unless enabled; error below writes whatever the flag.
            if (enabled) Log.d("Logger", msg, t)
        }

        @JvmStatic
        fun error(t: Throwable?) {
            // Falls back to "error" when t or its message is null.
            Log.e("Logger", t?.message ?: "error", t)
        }
    }
}
