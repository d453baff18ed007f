/*
 * Holds a metric's fixed identity plus mutable aggregates that start empty: zero count and sum,
 * with endTime equal to startTime.
 */
package app.metrics

import org.json.JSONArray
import org.json.JSONObject

internal class MetricsRecord(
    val name: String,
    val groupId: String,
    val aggTypes: Int,
    val startTime: Long,
    val params: JSONObject?,
    val interval: String?
) {
    var count: Int = 0
    var sum: Double = 0.0
    var endTime: Long = startTime
    var valueArray: JSONArray? = null
}
