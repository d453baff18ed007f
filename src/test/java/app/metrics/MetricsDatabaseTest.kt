/*
 * Round-trips two MetricsRecord rows through a MetricsDatabase file and reads them back with raw
 * SQL and MetricsDatabase.fromCursor, so the column mapping is checked as well as the API. The g1
 * record is inserted, changed and updated. The g2 record is only inserted and must keep its
 * original values.
 */
package app.metrics

import org.robolectric.RuntimeEnvironment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Metrics written through MetricsDatabase come back whole from its table, and update touches one group only. */
@RunWith(RobolectricTestRunner::class)
class MetricsDatabaseTest {
    @Test
    fun insertUpdateAndReadBack() {
        val db = MetricsDatabase(RuntimeEnvironment.getApplication(), "metrics_test.db")
        val first = MetricsRecord("api_call", "g1", 3, 1000L, JSONObject().put("api_name", "onEventV3"), "0,1000")
        first.valueArray = JSONArray().put(7)
        val second = MetricsRecord("sdk_init", "g2", 1, 2000L, null, null)
        db.insert("g1", first)
        db.insert("g2", second)
        first.count = 5
        first.sum = 2.5
        first.endTime = 3000L
        // Only count, sum and endTime changed after the insert, so the read-back checks that
        // update wrote them and kept the rest.
        db.update("g1", first)

        // Ordering by start_time puts g1 (1000) in rows[0] and g2 (2000) in rows[1].
        val cursor = db.helper.readableDatabase.rawQuery("SELECT * FROM metrics ORDER BY start_time", null)
        val rows = ArrayList<MetricsRecord>()
        while (cursor.moveToNext()) rows.add(MetricsDatabase.fromCursor(cursor))
        cursor.close()

        assertEquals(2, rows.size)
        val a = rows[0]
        assertEquals("api_call", a.name)
        assertEquals(3, a.aggTypes)
        assertEquals("onEventV3", a.params!!.getString("api_name"))
        assertEquals("0,1000", a.interval)
        assertEquals(5, a.count)
        assertEquals(2.5, a.sum, 0.0)
        assertEquals(3000L, a.endTime)
        assertEquals(7, a.valueArray!!.getInt(0))
        val b = rows[1]
        assertEquals(0, b.count)
        assertEquals(2000L, b.endTime)
        assertNull(b.params)
        assertNull(b.valueArray)
        // The in-memory entries also hold the updated count 5 for g1.
        assertEquals(5, db.memory.entries["g1"]!!.count)
    }
}
