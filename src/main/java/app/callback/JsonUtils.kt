package app.callback

import applog.AppLogInstance
import org.json.JSONObject

/**
 * The device registration of one analytics instance: its app id and the ids in its request header.
 */
class JsonUtils(@JvmField val appLog: AppLogInstance) {
    val appInfo: AppInfo
        get() = AppInfo().also { it.appId = appLog.appId }

    val header: JSONObject
        get() = appLog.header ?: JSONObject()

    fun getSsid(): String = header.optString("ssid", "")

    fun getUuid(): String = header.optString("user_unique_id", "")

    fun getUuidType(): String = header.optString("user_unique_id_type", "")

    companion object {
        /** A log server answer is an error when it is missing or its message is other than "success". */
        @JvmStatic
        fun isErrorResponse(response: JSONObject?): Boolean =
            response == null || response.has("message") && "success" != response.optString("message")
    }
}
