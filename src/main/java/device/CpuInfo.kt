package device

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.kq.bjmfdj.ui.setting.web.WebActivity
import java.io.File

/**
 * Text of the privacy dialog.
 */
object CpuInfo {
    /** The pages the agreement text names, with their getProtocol types (as the settings open them). */
    private val PAGES = listOf("用户协议" to "1", "隐私政策" to "2", "第三方信息共享清单" to "4", "儿童个人信息保护规则" to "5")

    /** Shows the formatted agreement text in the view; each page that it names is a link that opens the page. */
    @JvmStatic
    fun applyText(view: TextView, text: String) {
        val spans = SpannableString(text)
        for ((name, type) in PAGES) {
            // Only the first occurrence of each name becomes a link.
            val start = text.indexOf(name)
            // Names absent from the text are skipped.
            if (start < 0) continue
            spans.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = WebActivity.openWebPage(widget.context, type, name)
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setClickableText(view, spans)
    }

    /** Shows the text and lets the links it holds take taps. */
    @JvmStatic
    fun setClickableText(view: TextView, text: CharSequence) {
        view.text = text
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun log(msg: String) {
        Log.d("CpuInfo", msg)
    }

    /** The "Hardware" line of /proc/cpuinfo, or null when there is none. */
    @JvmStatic
    fun getCpuModel(): String? = try {
        // Reads the whole file; any read failure also gives null.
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
        // "image/jpeg" gives ".jpeg"; "png" without a slash, or "video/", gives an empty subtype
        // and so ".png".
        val subtype = mimeType?.substringAfter('/', "").orEmpty()
        return if (subtype.isEmpty()) ".png" else ".$subtype"
    }

    /** File path of a file: or content: uri, or null when the resolver holds none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        // file: uris skip the resolver; the scheme is compared ignoring case.
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        // A null cursor, or one with no rows, ends in null.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                // A provider without the DATA column gives index -1, so null is returned.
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
