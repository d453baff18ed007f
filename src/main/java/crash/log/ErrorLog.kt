package crash.log

import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Logcat reports of caught failures, under the tag the caller names ("NPTH_CATCH" for the crash
 * collector's own faults).
 */
object ErrorLog {
    private const val TAG = "ErrorLog"

    /** Debug and info lines are written only while this is set. */
    @JvmStatic
    var debugEnabled = false

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun report(tag: String, t: Throwable?) {
        // A null throwable logs an empty message with no stack trace.
        Log.e(tag, t?.message ?: "", t)
    }

    @JvmStatic
    fun report(t: Throwable?) = report(TAG, t)

    /**
     * error, record and logError all log at error level under the given tag.
     */
    @JvmStatic
    fun error(tag: String, t: Throwable?) = report(tag, t)

    @JvmStatic
    fun record(tag: String, t: Throwable?) = report(tag, t)

    @JvmStatic
    fun logError(tag: String, t: Throwable?) = report(tag, t)

    @JvmStatic
    fun log(msg: String) {
        // Unlike info and debug, this logs whether or not debugEnabled is set.
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        if (debugEnabled) Log.i(TAG, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        if (debugEnabled) Log.d(TAG, msg)
    }

    /** Loads the image at url into the view. */
    @JvmStatic
    fun loadInto(view: ImageView, url: String) {
        Glide.with(view).load(url).into(view)
    }
}
