package app.callback

import app.crash.util.AppUtils
import org.json.JSONObject

/** One API call of the SDK: how long it took, with its extra text; path and insertTime for the duplicate log. */
class ApiUsageMetric(val mode: Int) : Metric {
    var extra: String? = null
    var duration = 0L
    var path: Any? = null
    var insertTime = System.currentTimeMillis()

    override val trackingList: List<Any?>
        get() = AppUtils.defaultTrackingList()

    override fun fillParams(params: JSONObject) {
        if (extra != null) {
            params.put("extra", extra)
        }
    }

    override val eventName: String
        get() = "api_usage"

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
