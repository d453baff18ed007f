package applog

import com.bytedance.applog.InitConfig
import org.json.JSONObject

/**
 * The upload settings the log server sends back: backoff, request frequency and event lists.
 */
class SendConfig(@JvmField val instance: LogInstance, @JvmField val initConfig: InitConfig) {
    @JvmField var backoffRatio = 0
    @JvmField var maxRequestFrequency = 27
    @JvmField var backoffWindowStartTime = 0L
    @JvmField var backoffWindowSendCount = 0
    @JvmField var eventIntervalFromLogResp = 0L
    @JvmField var enterBackgroundNotSend = false
    @JvmField val listConfig = EventLists()

    /** The event names the server blocks or allows, by list name. */
    class EventLists {
        @JvmField val lists = HashMap<String, Set<String>>()

        fun applyList(response: JSONObject, key: String) {
            // A missing key, or one that is not an array, leaves the earlier list in place.
            val array = response.optJSONArray(key) ?: return
            // optString turns entries that are not strings into text, and duplicates collapse into
            // one entry in the set.
            lists[key] = (0 until array.length()).map { array.optString(it) }.toSet()
        }
    }
}
