package app.callback

import app.crash.util.AppUtils
import org.json.JSONObject

/** One HTTP request of the SDK: its path, duration and result (1 for HTTP 200, else 0 with code and message). */
class HttpMetric : Metric {
    var duration = 0L
    var path: String? = null
    var result = 0
    var responseCode = 0
    var responseMsg: String? = null

    override val trackingList: List<Any?>
        get() = AppUtils.defaultTrackingList()

    override fun fillParams(params: JSONObject) {
        params.put("path", path)
        params.put("result", result)
        if (result == 0) {
            params.put("response_code", responseCode)
            params.put("response_msg", responseMsg)
        }
    }

    override val eventName: String
        get() = "http_request"

    override val priority: Int
        get() = 7

    override fun toJson(): JSONObject = AppUtils.metricToJson(this)

    override val category: String
        get() = "sdk_usage"

    override val intervals: List<Int>
        get() = emptyList()

    override val value: Any
        get() = duration
}
