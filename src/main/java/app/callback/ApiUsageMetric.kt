package app.callback

import org.json.JSONObject

/** One API call of the SDK: how long it took, with its extra text; path and insertTime for the duplicate log. */
class ApiUsageMetric(val mode: Int) : Metric {
    var extra: String? = null
    var duration = 0L
    var path: Any? = null
    /**
     * Set when the metric is built, not when it is reported.
     */
    var insertTime = System.currentTimeMillis()

    override fun fillParams(params: JSONObject) {
        // A null extra is left out of the params.
        if (extra != null) {
            params.put("extra", extra)
        }
    }

    override val eventName: String
        get() = "api_usage"

    override val value: Any
        get() = duration
}
