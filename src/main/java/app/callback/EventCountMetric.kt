package app.callback

import app.crash.util.AppUtils
import org.json.JSONObject

/** How many events one save stored, or dropped (reason set: 1005 when launch/terminate tracking is off). */
class EventCountMetric(val count: Int) : Metric {
    var reason = 0
    var tag: String? = null

    override val trackingList: List<Any?>
        get() = AppUtils.defaultTrackingList()

    override fun fillParams(params: JSONObject) {
        if (reason != 0) {
            params.put("reason", reason)
        }
        if (tag != null) {
            params.put("tag", tag)
        }
    }

    override val eventName: String
        get() = if (reason != 0) "event_drop" else "event_save"
    override val priority: Int
        get() = 7

    override fun toJson(): JSONObject = AppUtils.metricToJson(this)

    override val category: String
        get() = "sdk_usage"
    override val intervals: List<Int>
        get() = emptyList()
    override val value: Any
        get() = count
}
