package crash.runtime

import android.content.Context
import app.crash.util.AppUtils
import crash.data.CrashRecord
import crash.log.ErrorLog
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Layout 0's collector: writes each record queued in records to its own file under
 * apminsight/CrashCollected until stopped is set; waits on the list while it is empty.
 */
class RuntimeCollectorThread(
    private val context: Context,
    private val binder: ServiceBinder,
    private val records: LinkedList<CrashRecord>,
    private val stopped: AtomicBoolean
) : Thread("RuntimeCollector") {
    override fun run() {
        while (!stopped.get()) {
            val record = synchronized(records) {
                // Waits at most a second, so a set stopped flag is seen even when nothing
                // notifies.
                if (records.isEmpty()) {
                    (records as Object).wait(1000L)
                }
                // Null when the wait ended with the list still empty; the loop then checks stopped
                // again.
                records.poll()
            } ?: continue
            try {
                // A record without crash_time is named by the current time.
                val time = record.data.optLong("crash_time", System.currentTimeMillis())
                com.bumptech.glide.d.q(File(AppUtils.getBaseDir(context), "apminsight/CrashCollected/$time.json"), record.data)
            } catch (t: Throwable) {
                // A failed write drops that record and the loop goes on.
                ErrorLog.error("NPTH_CATCH", t)
            }
        }
    }
}
