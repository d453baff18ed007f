/*
 * Keeps calendar rows in memory, with one map per first path segment and ids drawn from one
 * counter shared by all tables. insert stores a copy of the values and returns the URI with its
 * query dropped and the id appended. query and delete read the id from the URI's last segment.
 */
package com.kq.bjmfdj

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Stand-in for the phone's calendar provider (authority "com.android.calendar"): its tables (calendars,
 * events, reminders) hold the rows inserted, each under a new id, listed whole or by id and deleted by id.
 */
class CalendarStandIn : ContentProvider() {
    /**
     * Public so that a test can read rows directly; each table is a LinkedHashMap, so query
     * results follow insertion order.
     */
    val tables = HashMap<String, MutableMap<Long, ContentValues>>()
    private var nextId = 1L

    override fun onCreate() = true

    private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { LinkedHashMap() }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        // A single-segment URI lists the whole table, and a longer one keeps only the row with
        // that id. Selection and sort order are ignored.
        val rows = table(uri).filterKeys { uri.pathSegments.size < 2 || it == ContentUris.parseId(uri) }
        // Without a projection, the columns are _id plus every key found in any row, and a row
        // lacking a key gets null in that column.
        val columns = projection ?: (listOf("_id") + rows.values.flatMap { it.keySet() }.distinct()).toTypedArray()
        val cursor = MatrixCursor(columns)
        rows.forEach { (id, row) -> cursor.addRow(columns.map { if (it == "_id") id else row.get(it) }) }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (table(uri).remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
