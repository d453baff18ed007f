package enums

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import ads.ShareResultHandler
import org.json.JSONObject

/**
 * One Alipay authorization (AuthHelper.loginAlipay): the context it starts from, the handler that
 * hears its result and the main-thread handler results are posted on. executing is set while it
 * runs.
 */
class AlipayAuthTask(activity: Activity) {
    /**
     * Keeps the activity as the context for as long as the task lives.
     */
    val context: Context = activity
    /**
     * Bound to the main looper whichever thread builds the task.
     */
    val handler = Handler(Looper.getMainLooper())
    var callback: ShareResultHandler? = null
    var executing = false

    /** The payload the Alipay app is opened with: the request key, its time and the encoded params. */
    fun buildAuthPayload(time: Long, requestKey: String, params: String): String =
        JSONObject()
            .put("package", context.packageName)
            .put("requestKey", requestKey)
            .put("time", time)
            .put("params", params)
            .toString()

    /**
     * lastAuthTime and pending are shared by all tasks; pending is a plain HashMap. encodeParams
     * example: {a=1, b=null} gives "a=1&b=".
     */
    companion object {
        /** When the last authorization was let through (elapsedRealtime), shared by all tasks. */
        @JvmStatic
        var lastAuthTime = 0L

        /** Result handlers waiting for Alipay's answer, by request key. */
        @JvmStatic
        val pending = HashMap<String, ShareResultHandler?>()

        /** The params as a URL query, keys and values encoded; a null value is sent empty. */
        @JvmStatic
        fun encodeParams(params: Map<String, String?>): String =
            params.entries.joinToString("&") { Uri.encode(it.key) + "=" + Uri.encode(it.value ?: "") }
    }
}
