package applog

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The analytics database: one table per event kind and the packs waiting for upload.
 */
class DbHelper(store: EventStore, name: String?) : SQLiteOpenHelper(store.instance.context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Every table gets the full column set, so any record type fits any table.
        for (table in arrayOf("launch", "page", "eventv3", "custom_event", "profile", "trace", "packV2")) {
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (${EventRecord.COLUMNS})")
        }
    }

    /**
     * The schema is at version 1, so nothing is done here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
