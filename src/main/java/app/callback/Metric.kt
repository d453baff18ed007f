package app.callback

import app.crash.util.AppUtils
import org.json.JSONObject

/**
 * One SDK metric: its name, category and value, the interval bounds it is bucketed by, and the
 * parameters it adds to the report. The defaults are those of the SDK's usage metrics.
 */
interface Metric : JsonProvider {
    /**
     * Each metric gets AppUtils' default list unless it overrides this.
     */
    val trackingList: List<Any?>
        get() = AppUtils.defaultTrackingList()
    val eventName: String
    val priority: Int
        get() = 7
    val category: String
        get() = "sdk_usage"
    val intervals: List<Int>
        get() = emptyList()
    /**
     * Untyped; the metrics here give a Long duration or an Int count.
     */
    val value: Any

    fun fillParams(params: JSONObject)

    override fun toJson(): JSONObject = AppUtils.metricToJson(this)
}
