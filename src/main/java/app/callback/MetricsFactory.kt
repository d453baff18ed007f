/*
 * Builds metric objects lazily by kind: an application log instance, a cache worker over a named
 * metrics database, or one recorded metric sample. The sample path turns the value and params into
 * a group key made of the name, aggregation mask, interval bucket and dimension values. It then
 * finds the matching record in memory, falls back to the database, or creates a new record. It
 * adds the sample to the count, sum or value list and writes the record back through the cache
 * with insert or update.
 */
package app.callback

import android.content.Context
import android.os.Looper

import com.bytedance.applog.InitConfig

import app.metrics.CacheWorker
import app.metrics.MetricsDatabase
import app.metrics.MetricsRecord
import app.metrics.MetricsReporter

import org.json.JSONArray
import org.json.JSONObject

class MetricsFactory(
    val kind: Int,
    val owner: Any?,
    val input: Any?,
    val extra: Any?,
) : Function0<Any?> {

    /**
     * Maps the positional arguments to kind 1, with owner as the looper, input as the context and
     * extra as the database name suffix.
     */
    constructor(context: Context, name: String, looper: Looper) : this(1, looper, context, name)

    override fun invoke(): Any? {
        when (kind) {
            0 -> return AppLogFactory.create(owner as InitConfig, input as Context, extra as String)
            1 -> {
                val name = StringBuilder("applog-aggregation-").append(extra as String).toString()
                val cache = MetricsDatabase(input as Context, name)
                return CacheWorker(cache, owner as Looper)
            }
            else -> {
                val tracker = owner as MetricsReporter
                val intervals = tracker.intervals
                val aggregation = tracker.reportId
                // Interval bucket the value falls into, e.g. "(10,20)" or "(20,+)"
                val interval: String?
                if ((aggregation and 0x10) > 0 && intervals != null && !intervals.isEmpty() && input is Number) {
                    val value = input.toDouble()
                    var lower = ""
                    var upper = "+"
                    // Expects ascending bounds and stops at the first bound above the value. With
                    // bounds [10, 20], a value of 15 gives "(10,20)", 5 gives "(,10)" and 25 or 20
                    // gives "(20,+)".
                    for (bound in intervals) {
                        val boundValue = (bound as Number).toDouble()
                        if (value < boundValue) {
                            upper = String.format("%.0f", boundValue)
                            break
                        }
                        lower = String.format("%.0f", boundValue)
                    }
                    interval = "($lower,$upper)"
                } else {
                    interval = null
                }
                val dimensions = tracker.values
                val params = extra as JSONObject?
                val dimensionValues = if (dimensions != null) {
                    // Each dimension's param value is joined with "-". A missing key or missing
                    // params contributes "null", so two samples fall into one group only if all
                    // their dimension values match.
                    dimensions.map { key -> params?.opt(key as String) }.joinToString("-")
                } else {
                    null
                }
                val name = tracker.metricsName
                val groupId = "$name|$aggregation|$interval|$dimensionValues"
                val cache = tracker.cache
                val memory = cache.memory
                // Looks in memory first, then in the database. A record read from the database is
                // cached in memory so later samples skip the query.
                var record = memory.entries[groupId]
                if (record == null) {
                    val cursor = cache.helper.readableDatabase
                        .rawQuery("SELECT * FROM metrics WHERE group_id = ?", arrayOf(groupId))
                    try {
                        if (cursor.moveToNext()) {
                            record = MetricsDatabase.fromCursor(cursor)
                            memory.insert(groupId, record)
                        }
                    } finally {
                        cursor.close()
                    }
                }
                val isNew = record == null
                if (record == null) {
                    val now = System.currentTimeMillis()
                    val paramsCopy: JSONObject?
                    if (params != null) {
                        paramsCopy = JSONObject()
                        try {
                            val keys = params.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                paramsCopy.put(key, params.opt(key))
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    } else {
                        paramsCopy = null
                    }
                    record = MetricsRecord(name, groupId, tracker.reportId, now, paramsCopy, interval)
                }
                // The record's own mask decides what accumulates; a non-numeric input still counts
                // but adds nothing to the sum.
                record.count++
                val recordAggregation = record.aggTypes
                if ((recordAggregation and 2) > 0 && input is Number) {
                    record.sum = input.toDouble() + record.sum
                }
                if ((recordAggregation and 8) > 0) {
                    if (record.valueArray == null) {
                        record.valueArray = JSONArray()
                    }
                    record.valueArray?.put(input)
                }
                record.endTime = System.currentTimeMillis()
                // A new record is inserted, and one found in memory or in the database is updated
                // under the same group id.
                if (isNew) {
                    cache.insert(groupId, record)
                } else {
                    cache.update(groupId, record)
                }
                return Unit
            }
        }
    }
}
