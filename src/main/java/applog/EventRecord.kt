/*
 * Maps one analytics record onto a row with the shared column layout. Subclasses name their table
 * in tableName and extend writeTo and readFrom with their own columns after calling super. writeTo
 * fills ContentValues for inserts, readFrom restores a record from a cursor row, and toJson reuses
 * writeTo, so its JSON keys are exactly the column names.
 */
package applog

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import java.util.UUID

/**
 * One analytics record: the columns every event table shares, written to and read from its row.
 */
abstract class EventRecord {
    /**
     * Only readFrom sets this, from _id. writeTo never writes it, so on insert SQLite's
     * autoincrement assigns the row id.
     */
    @JvmField var rowId = 0L
    /**
     * Stamped when the object is built. readFrom overwrites it with the stored time.
     */
    @JvmField var timestamp = System.currentTimeMillis()
    @JvmField var eventIndex = 0L
    @JvmField var sessionId: String? = null
    @JvmField var userId = 0L
    @JvmField var uuid: String? = null
    @JvmField var uuidType: String? = null
    @JvmField var ssid: String? = null
    @JvmField var abSdkVersion: String? = null
    @JvmField var appId: String? = null
    @JvmField var properties: JSONObject? = null
    /**
     * A new random UUID per constructed record. readFrom replaces it with the stored
     * local_event_id.
     */
    @JvmField var localId: String? = UUID.randomUUID().toString()

    /** The record's params, stored as its properties. */
    var params: JSONObject?
        get() = properties
        set(value) { properties = value }

    abstract fun tableName(): String

    open fun writeTo(values: ContentValues) {
        values.put("local_time_ms", timestamp)
        values.put("tea_event_index", eventIndex)
        values.put("session_id", sessionId)
        values.put("user_id", userId)
        values.put("user_unique_id", uuid)
        values.put("user_unique_id_type", uuidType)
        values.put("ssid", ssid)
        values.put("ab_sdk_version", abSdkVersion)
        values.put("_app_id", appId)
        values.put("properties", properties?.toString())
        values.put("local_event_id", localId)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
     * cursor.
     */
    open fun readFrom(cursor: Cursor) {
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("local_time_ms"))
        eventIndex = cursor.getLong(cursor.getColumnIndexOrThrow("tea_event_index"))
        sessionId = text(cursor, "session_id")
        userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"))
        uuid = text(cursor, "user_unique_id")
        uuidType = text(cursor, "user_unique_id_type")
        ssid = text(cursor, "ssid")
        abSdkVersion = text(cursor, "ab_sdk_version")
        appId = text(cursor, "_app_id")
        // A null column leaves properties null. Text that is not a JSON object makes the
        // JSONObject constructor throw JSONException.
        properties = text(cursor, "properties")?.let { JSONObject(it) }
        localId = text(cursor, "local_event_id")
    }

    /** The row's columns as JSON, properties as an object under "params". */
    open fun toJson(): JSONObject {
        val values = ContentValues()
        writeTo(values)
        val json = JSONObject()
        // JSONObject.put with a null value removes the key, so null columns are left out. For
        // example, a record with no ssid has no "ssid" key.
        for (key in values.keySet()) json.put(key, values.get(key))
        json.remove("properties")
        // Swaps the text copy for the object itself; with null properties the record gets no
        // "params" key at all.
        json.put("params", properties)
        return json
    }

    protected fun text(cursor: Cursor, column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))

    companion object {
        /** Every event table holds these columns; a record writes those it has. */
        const val COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, local_time_ms INTEGER, tea_event_index INTEGER, " +
            "session_id TEXT, user_id INTEGER, user_unique_id TEXT, user_unique_id_type TEXT, ssid TEXT, " +
            "ab_sdk_version TEXT, _app_id TEXT, properties TEXT, local_event_id TEXT, event TEXT, page_key TEXT, " +
            "page_tag TEXT, duration INTEGER, hidden INTEGER, stop_timestamp INTEGER, _data TEXT"
    }
}
