package app.common

import android.content.Context
import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.Reader
import java.net.HttpURLConnection
import app.crash.util.AppUtils
import util.NetworkUtils

/**
 * Logging and small I/O helpers shared by the crash, upload and web code.
 */
object AppViewModel {
    private const val TAG = "AppViewModel"

    /** Per upload slot: the hash of the last body sent and when it was sent. */
    @JvmField
    val hashes = IntArray(8)

    /**
     * Parallel to hashes: index i of both arrays belongs to the same slot.
     */
    @JvmField
    val times = LongArray(8)

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /** The arguments are joined by spaces after the tag. */
    @JvmStatic
    fun log(tag: String, vararg args: Any?) {
        // Null arguments print as "null".
        Log.d(tag, args.joinToString(" "))
    }

    @JvmStatic
    fun logError(t: Throwable) {
        Log.e(TAG, t.message ?: "", t)
    }

    /** Closes the stream, ignoring a null one and any failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    /** The headers every JSON request carries. */
    @JvmStatic
    fun applyDefaultHeaders(connection: HttpURLConnection) {
        // Only Content-Type is set, so the body sent must be UTF-8 JSON to match it.
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    }

    /** The rest of the reader's text. */
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()

    /** When the crash SDK's tick (ResultRunnable 23) last wrote cacheDirectory(). */
    @JvmField
    var lastWriteTime = 0L

    /** The file the tick writes the wall-clock time into, at most every 30 s. */
    @JvmStatic
    fun cacheDirectory(): File = File(AppUtils.getBaseDir(com.apm.insight.g.a), "apminsight/tick")

    /** Whether the crash SDK's monitors run in this process: only in the app's main process. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = AppUtils.isMainProcess(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)
}
