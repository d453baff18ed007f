package applog

import android.content.ContentValues
import android.database.Cursor

/**
 * A named event with params, in table "eventv3".
 */
open class EventV3 : EventRecord() {
    @JvmField var eventName: String? = null

    /** The params as stored text. */
    val paramsJson: String?
        get() = properties?.toString()

    override fun tableName() = "eventv3"

    override fun writeTo(values: ContentValues) {
        super.writeTo(values)
        // Goes into the shared event column, after the common columns.
        values.put("event", eventName)
    }

    override fun readFrom(cursor: Cursor) {
        super.readFrom(cursor)
        eventName = text(cursor, "event")
    }
}

/** The v3 event under the name the debug view uses. */
typealias SimpleEvent = EventV3
