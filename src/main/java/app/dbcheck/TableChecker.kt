package app.dbcheck

import android.database.sqlite.SQLiteDatabase

/**
 * Tells whether a table exists in the crash log database.
 */
class TableChecker(@JvmField val kind: Int) {
    fun check(db: SQLiteDatabase?, table: String): Boolean {
        if (db == null) return false
        // The name is bound as a query argument; use closes the cursor on every path.
        db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
            return it.moveToFirst() && it.getInt(0) > 0
        }
    }
}
