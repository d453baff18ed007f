package app.callback

import applog.NetworkClient
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * The end of an analytics request, for the debug report: its status, the body's size or the
 * error, and the response headers.
 */
class RequestEndEvent(
    @JvmField val client: NetworkClient,
    @JvmField val requestId: String,
    @JvmField val code: Int,
    @JvmField val body: ByteArray?,
    @JvmField val message: String?,
    @JvmField val time: Long,
    @JvmField val connection: HttpURLConnection?
) : JsonProvider {
    /**
     * Only the body's length is reported, never its bytes, and a null body counts as 0. A null
     * message leaves its key out.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("nid", requestId)
        .put("code", code)
        .put("body_length", body?.size ?: 0)
        .put("message", message)
        .put("time", time)
        .put("header", NetworkClient.headersOf(connection))
}
