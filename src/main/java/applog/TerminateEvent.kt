/*
 * Adds the session's duration, stop time and page tag to the shared columns in writeTo, using the
 * duration, stop_timestamp and page_tag columns of the shared layout.
 */
package applog

import android.content.ContentValues

/**
 * A session end, built from the session's pages.
 */
class TerminateEvent : EventRecord() {
    @JvmField var duration = 0L
    @JvmField var stopTime = 0L
    @JvmField var pageTag: String? = null

    override fun tableName() = "terminate"

    override fun writeTo(values: ContentValues) {
        super.writeTo(values)
        values.put("duration", duration)
        values.put("stop_timestamp", stopTime)
        values.put("page_tag", pageTag)
    }
}
