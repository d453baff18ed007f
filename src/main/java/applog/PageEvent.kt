/*
 * Records a page view. The page columns are added on top of the shared ones in both writeTo and
 * readFrom, so a stored page reads back with the same values.
 */
package applog

import android.content.ContentValues
import android.database.Cursor

/**
 * A page shown, in table "page". A duration of -1 marks a page entered and not yet left.
 */
class PageEvent : EventRecord() {
    @JvmField var pageKey: String? = null
    @JvmField var pageTag: String? = null
    @JvmField var duration = 0L
    @JvmField var hidden = false

    fun isActive() = duration == -1L

    override fun tableName() = "page"

    override fun writeTo(values: ContentValues) {
        super.writeTo(values)
        values.put("page_key", pageKey)
        values.put("page_tag", pageTag)
        values.put("duration", duration)
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put("hidden", if (hidden) 1 else 0)
    }

    override fun readFrom(cursor: Cursor) {
        super.readFrom(cursor)
        pageKey = text(cursor, "page_key")
        pageTag = text(cursor, "page_tag")
        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
        // Only a stored 1 reads back as hidden; any other value reads as false.
        hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidden")) == 1
    }
}
