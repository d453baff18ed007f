package device

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import java.io.File

/**
 * Text of the privacy dialog.
 */
object CpuInfo {
    /** Shows the formatted agreement text in the view. */
    @JvmStatic
    fun applyText(view: TextView, text: String) {
        view.text = text
    }

    /** Shows the text and lets the links it holds take taps. */
    @JvmStatic
    fun setClickableText(view: TextView, text: CharSequence) {
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun log(msg: String) {
        Log.d("CpuInfo", msg)
    }

    /** The "Hardware" line of /proc/cpuinfo, or null when there is none. */
    @JvmStatic
    fun getCpuModel(): String? = try {
        File("/proc/cpuinfo").readLines()
            .firstOrNull { it.startsWith("Hardware") }
            ?.substringAfter(':')?.trim()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType != null && mimeType.startsWith("video")

    @JvmStatic
    fun isHttp(path: String?): Boolean =
        path != null && (path.startsWith("http://") || path.startsWith("https://"))

    /** ".png" for "image/png"; ".png" when the mime type names no subtype. */
    @JvmStatic
    fun getExtension(mimeType: String?): String {
        val subtype = mimeType?.substringAfter('/', "").orEmpty()
        return if (subtype.isEmpty()) ".png" else ".$subtype"
    }

    /** File path of a file: or content: uri, or null when the resolver holds none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0) return it.getString(index)
            }
        }
        return null
    }

    @JvmStatic
    fun resolveUriPath(context: Context, uri: Uri): String? = getPath(context, uri)

    /** The screen's height in pixels; the play screen places its float by it. */
    class ScreenInfo(val screenHeight: Int)

    @JvmStatic
    fun screenInfo(): ScreenInfo = ScreenInfo(Resources.getSystem().displayMetrics.heightPixels)
}
