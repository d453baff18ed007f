package app.monitor

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import app.handler.DelayedStatusTask
import app.tasks.NetUtils2
import crash.log.ErrorLog
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Watches the app's processes for an error state (a crash or an ANR the system reports); what it
 * finds waits in pending until flushed to the error log.
 */
class ProcessMonitor private constructor() {
    /**
     * scanTask is posted on this handler, which belongs to the NetUtils2 instance.
     */
    @JvmField
    val scheduler: Handler = NetUtils2.getInstance().handler

    /** Scans again every 30 s (DelayedStatusTask 9). */
    @JvmField
    val scanTask: Runnable = DelayedStatusTask(9, this)

    /** Queues each process the system reports in an error state. */
    fun scan() {
        // Without a context or the activity service there is nothing to scan, so the call returns
        // and queues nothing.
        val manager = com.apm.insight.g.a?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return
        // A null list means no process is in an error state. Each scan queues every reported
        // entry, so one error can be queued more than once before a flush.
        manager.processesInErrorState?.forEach { pending.add(it) }
    }

    /** Scans now and hands on what it found. */
    fun update() {
        scan()
        flush()
    }

    companion object {
        @JvmField
        val pending = ConcurrentLinkedQueue<ActivityManager.ProcessErrorStateInfo>()

        private val monitor by lazy { ProcessMonitor() }

        @JvmStatic
        fun getInstance(): ProcessMonitor = monitor

        @JvmStatic
        fun flush() {
            // Drains until poll returns null; entries another thread adds meanwhile are logged in
            // the same pass.
            while (true) {
                val info = pending.poll() ?: return
                ErrorLog.log("process ${info.processName} (${info.pid}) condition ${info.condition}: ${info.shortMsg}")
            }
        }
    }
}
