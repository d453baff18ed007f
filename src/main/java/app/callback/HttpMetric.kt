package app.callback

import org.json.JSONObject

/** One HTTP request of the SDK: its path, duration and result (1 for HTTP 200, else 0 with code and message). */
class HttpMetric : Metric {
    var duration = 0L
    var path: String? = null
    var result = 0
    var responseCode = 0
    var responseMsg: String? = null

    override fun fillParams(params: JSONObject) {
        // Put even when null, in which case JSONObject.put removes the key.
        params.put("path", path)
        params.put("result", result)
        // Only failures carry code and message; with result 1 they are left out.
        if (result == 0) {
            params.put("response_code", responseCode)
            params.put("response_msg", responseMsg)
        }
    }

    override val eventName: String
        get() = "http_request"

    override val value: Any
        get() = duration
}
