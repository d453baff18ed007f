/*
 * Wraps SQLiteOpenHelper so that each database's schema is chosen by its kind when the file is
 * first created.
 */
package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens one of the app's own databases; kind 2 holds the "metrics" table of MetricsDatabase.
 */
class DatabaseHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val kind: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        // Any kind other than 2 creates no table and leaves the database empty.
        if (kind == 2) {
            // IF NOT EXISTS stops this from failing when the table is already there.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS metrics (name TEXT, group_id TEXT, agg_types INTEGER, " +
                    "start_time INTEGER, params TEXT, interval TEXT, count INTEGER, sum REAL, " +
                    "end_time INTEGER, value_array TEXT)"
            )
        }
    }

    /**
     * A version change keeps the existing schema and rows as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
