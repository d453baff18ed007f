package app.callback

import org.json.JSONObject

/** How many events one save stored, or dropped (reason set: 1005 when launch/terminate tracking is off). */
class EventCountMetric(val count: Int) : Metric {
    var reason = 0
    var tag: String? = null

    override fun fillParams(params: JSONObject) {
        // A zero reason means a save: no reason param, and the name is event_save.
        if (reason != 0) {
            params.put("reason", reason)
        }
        // A null tag is left out.
        if (tag != null) {
            params.put("tag", tag)
        }
    }

    override val eventName: String
        get() = if (reason != 0) "event_drop" else "event_save"

    override val value: Any
        get() = count
}
