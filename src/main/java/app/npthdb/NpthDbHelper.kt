package app.npthdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The crash collector's log database; its tables are made by the code that writes them.
 */
class NpthDbHelper(context: Context?, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
                   @JvmField val kind: Int) : SQLiteOpenHelper(context, name, factory, version) {
    /**
     * Left empty: the writers create the tables, so a new database starts with none.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    /**
     * No migration: a version change alters no table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
