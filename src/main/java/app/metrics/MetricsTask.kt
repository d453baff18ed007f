/*
 * Runs one of three jobs chosen by kind, casting receiver and argument to the types that job
 * needs.
 */
package app.metrics

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.callback.ActionCallback
import app.data.api.LazyAppHolder
import app.helper.CalendarHelper
import qa.Callback2
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.local.UserDatabase
import kotlin.jvm.internal.Lambda

// kind 0: drains cached metrics, 1: opens the user database DAO, otherwise: submits collected info
class MetricsTask(private val kind: Int, private val receiver: Any, private val argument: Any) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val cw = receiver as CacheWorker
                val db = cw.cache.helper.readableDatabase
                // All rows are copied into the list and the cursor is closed before the delete
                // below, because that delete empties the table.
                val c = db.rawQuery("SELECT * FROM metrics", null)
                val list = ArrayList<MetricsRecord>()
                while (c.moveToNext()) {
                    list.add(MetricsDatabase.fromCursor(c))
                }
                c.close()
                val wd = cw.cache.helper.writableDatabase
                wd.delete("metrics", null, null)
                // The in-memory copy is cleared as well, so MemoryStore matches the now-empty
                // table before the callback receives the drained list.
                cw.cache.memory.entries.clear()
                val callback = (argument as Callback2).target as ActionCallback
                callback.invoke(list)
                return Unit
            }
            1 -> {
                val holder = receiver as LazyAppHolder
                val context = (argument as FragmentActivity).applicationContext
                // A new Room database is built on every call with the application context, and
                // only its DAO is returned.
                val db = Room.databaseBuilder(context, UserDatabase::class.java, "user.db").build()
                return db.userDao()
            }
            else -> {
                // Device info is collected from the activity, and the resulting map is submitted
                // through the view model.
                val m = CalendarHelper.collectDeviceInfo(argument as Activity, false)
                (receiver as GnThePostViewModel).submitMap(m, false)
                return Unit
            }
        }
    }
}
