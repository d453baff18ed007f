package app.scheduler

import android.os.Handler
import app.monitor.ProcessMonitor

/**
 * A crash-SDK timer task that repeats every interval ms on handler: kind 0 hands on what the
 * process monitor holds, kind 1 scans the processes again.
 */
class ScheduledTask(@JvmField val kind: Int, @JvmField val interval: Long, @JvmField val handler: Handler) : Runnable {
    override fun run() {
        if (kind == 0) ProcessMonitor.flush() else ProcessMonitor.getInstance().scan()
        // The task reposts itself after each run, so it repeats until it is removed from handler.
        // Any kind other than 0 scans.
        handler.postDelayed(this, interval)
    }
}
