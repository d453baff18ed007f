/*
 * Writes metrics records to a "metrics" SQLite table through DatabaseHelper and mirrors each write
 * into an in-memory MemoryStore. Insert stores every field of a new row, while update rewrites
 * only the running aggregates of rows matching a group id. fromCursor turns a row back into a
 * MetricsRecord and parses the JSON columns on the way.
 */
package app.metrics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.db.DatabaseHelper
import org.json.JSONArray
import org.json.JSONObject

internal class MetricsDatabase(context: Context, name: String) : MetricsStore {

    val helper = DatabaseHelper(context, name, null as SQLiteDatabase.CursorFactory?, 1, 2)
    val memory = MemoryStore()

    override fun insert(groupId: String, metrics: MetricsRecord) {
        val values = ContentValues()
        values.put("name", metrics.name)
        values.put("group_id", metrics.groupId)
        values.put("agg_types", metrics.aggTypes)
        values.put("start_time", metrics.startTime)
        // Null params become SQL NULL, which fromCursor reads back as a null JSONObject.
        values.put("params", metrics.params?.toString())
        values.put("interval", metrics.interval)
        values.put("count", metrics.count)
        values.put("sum", metrics.sum)
        values.put("end_time", metrics.endTime)
        // The string template turns a null array into the text "null", which JSONArray cannot
        // parse, so fromCursor gives back a null valueArray for it.
        values.put("value_array", "${metrics.valueArray}")
        helper.writableDatabase.insert("metrics", null, values)
        memory.insert(groupId, metrics)
    }

    override fun update(groupId: String, metrics: MetricsRecord) {
        val values = ContentValues()
        values.put("count", metrics.count)
        values.put("sum", metrics.sum)
        values.put("end_time", metrics.endTime)
        values.put("value_array", "${metrics.valueArray}")
        // Only count, sum, end_time and value_array change; every row with this group_id is
        // updated, and no row is added if none matches.
        helper.writableDatabase.update("metrics", values, "group_id = ?", arrayOf(groupId))
        memory.update(groupId, metrics)
    }

    companion object {
        fun fromCursor(cursor: Cursor): MetricsRecord {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val groupId = cursor.getString(cursor.getColumnIndex("group_id"))
            val aggTypes = cursor.getInt(cursor.getColumnIndex("agg_types"))
            val startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
            val paramsAccessInstance = cursor.getString(cursor.getColumnIndex("params"))
            val params: JSONObject? =
                if (paramsAccessInstance == null) null
                else try { JSONObject(paramsAccessInstance) } catch (ignored: Exception) { null }
            val interval = cursor.getString(cursor.getColumnIndex("interval"))
            val count = cursor.getInt(cursor.getColumnIndex("count"))
            val sum = cursor.getDouble(cursor.getColumnIndex("sum"))
            val endTime = cursor.getLong(cursor.getColumnIndex("end_time"))
            val valueArrayAccessInstance = cursor.getString(cursor.getColumnIndex("value_array"))
            val valueArray: JSONArray? =
                if (valueArrayAccessInstance == null) null
                else try { JSONArray(valueArrayAccessInstance) } catch (ignored: Exception) { null }

            // The aggregates are set after construction because the constructor takes only the
            // fixed fields and starts count and sum at zero.
            val r = MetricsRecord(name, groupId, aggTypes, startTime, params, interval)
            r.count = count
            r.sum = sum
            r.endTime = endTime
            r.valueArray = valueArray
            return r
        }
    }
}
