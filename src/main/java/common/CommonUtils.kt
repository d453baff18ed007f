package common

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.tonyodev.fetch2.database.DownloadInfo
import download.fetch.DownloadRequest
import dramas.DramaRepository
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.lang.reflect.Field
import java.security.MessageDigest

/**
 * Small helpers of the analytics store: quiet closing, string checks and the host's BuildConfig.
 */
object CommonUtils {
    /** A download's request as it is sent (url, headers, file, extras) with the given method. */
    @JvmStatic
    fun buildRequest(info: DownloadInfo, method: String): DownloadRequest =
        DownloadRequest(info.c, HashMap(info.g), info.d, Uri.parse(info.d), info.identifier, method, info.r)

    /** Deletes the temp files ("<id>.<n>.data", "<id>.meta.data") a download left in the folder. */
    @JvmStatic
    fun releaseConnection(id: Int, fileTempDir: String) {
        // The "$id." prefix keeps id 12 from matching "123.meta.data". A missing folder deletes
        // nothing, and failed deletes are ignored.
        File(fileTempDir).listFiles()?.filter { it.name.startsWith("$id.") }?.forEach { it.delete() }
    }

    /** BuildConfig.VERSION_NAME / VERSION_CODE of the host, looked up once by the caller. */
    @JvmStatic
    var versionNameField: Field? = null

    @JvmStatic
    var versionCodeField: Field? = null

    @JvmStatic
    fun notEmpty(s: String?): Boolean = !s.isNullOrEmpty()

    @JvmStatic
    fun isSame(a: String?, b: String?): Boolean = TextUtils.equals(a, b)

    /** The string itself, or "" for null. */
    @JvmStatic
    fun safeKey(s: String?): String = s ?: ""

    @JvmStatic
    fun closeCursor(cursor: Cursor?) {
        // Any Throwable is swallowed, errors included.
        try {
            cursor?.close()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Throwable) {
        }
    }

    /** Ends the open transaction, ignoring a closed database. */
    @JvmStatic
    fun endTransaction(db: SQLiteDatabase?) {
        try {
            // Ending with no transaction open throws IllegalStateException, which is ignored too.
            db?.endTransaction()
        } catch (ignored: Throwable) {
        }
    }

    /** The BuildConfig class of the package, or null when it has none. */
    @JvmStatic
    fun buildConfigClass(pkg: String?): Class<*>? = try {
        // A null pkg looks up "null.BuildConfig", which is not found, so the result is null. A
        // class that is found gets initialized.
        Class.forName("$pkg.BuildConfig")
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun dramaRepository(): DramaRepository = DramaRepository.instance

    /** Adds the device's ABIs and the process name to a native crash's data. */
    @JvmStatic
    fun fillNativeInfo(context: Context?, data: JSONObject) {
        // Listed in the device's order of preference.
        data.put("abi", JSONArray(Build.SUPPORTED_ABIS))
        data.put("process_name", com.apm.insight.g.g())
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    @JvmStatic
    fun md5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
