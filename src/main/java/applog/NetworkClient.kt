package applog

import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * What the dispatcher's log requests go through: the instance they belong to and the encryptor of
 * their bodies.
 */
class NetworkClient(@JvmField val appLog: AppLogInstance, @JvmField val encryptor: Any?) {
    companion object {
        /** The response headers as JSON; empty when the connection has none. */
        @JvmStatic
        fun headersOf(connection: HttpURLConnection?): JSONObject = RequestContext.extractHeaders(connection) ?: JSONObject()
    }
}
