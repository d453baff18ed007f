package app.callback

import org.json.JSONObject

/**
 * One SDK metric: its name, category and value, the interval bounds it is bucketed by, and the
 * parameters it adds to the report.
 */
interface Metric : JsonProvider {
    val trackingList: List<Any?>
    val eventName: String
    val priority: Int
    val category: String
    val intervals: List<Int>
    val value: Any

    fun fillParams(params: JSONObject)
}
