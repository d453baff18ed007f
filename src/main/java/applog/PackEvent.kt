/*
 * Stores a batch of records as one row. writeTo serialises each non-null list into a JSON object
 * under its table key and saves it in the _data column, next to the base columns.
 */
package applog

import android.content.ContentValues
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stored events gathered into one upload, in table "packV2"; the events go into _data as JSON.
 */
class PackEvent : EventRecord() {
    @JvmField var launches: ArrayList<*>? = null
    @JvmField var pages: ArrayList<*>? = null
    @JvmField var customEvents: ArrayList<*>? = null
    @JvmField var eventsV3: ArrayList<*>? = null
    @JvmField var traces: ArrayList<*>? = null

    override fun tableName() = "packV2"

    override fun writeTo(values: ContentValues) {
        super.writeTo(values)
        val data = JSONObject()
        put(data, "launch", launches)
        put(data, "page", pages)
        put(data, "custom_event", customEvents)
        put(data, "event_v3", eventsV3)
        put(data, "trace", traces)
        values.put("_data", data.toString())
    }

    private fun put(data: JSONObject, key: String, list: ArrayList<*>?) {
        // A null list leaves its key out of _data, while an empty list becomes an empty array.
        if (list == null) return
        val array = JSONArray()
        // Each item must be an EventRecord; its toJson gives the element.
        for (item in list) array.put((item as EventRecord).toJson())
        data.put(key, array)
    }
}
