package app.monitor

import app.crash.util.AppUtils
import app.tasks.ActionRunnable
import java.io.File

/**
 * The crash SDK's process tracker: each run of task (ActionRunnable 6) writes one record of the
 * process into apminsight/ProcessTrack/ while remaining runs are left.
 */
object TrackerState {
    /** Runs left; a new cycle sets it to 40. */
    @JvmField
    var remaining = 0

    @JvmField
    val task: Runnable = ActionRunnable(6)

    /** Writes one record (time, pid, heap in use) and counts the run. */
    @JvmStatic
    fun collect() {
        // Counted before the write, so a write that throws still uses up a run.
        remaining--
        val runtime = Runtime.getRuntime()
        val dir = File(AppUtils.getBaseDir(com.apm.insight.g.a), "apminsight/ProcessTrack/")
        // The time names the file and starts the record, so names sort in time order; two runs in
        // one millisecond get the same name.
        val now = System.currentTimeMillis()
        com.bumptech.glide.d.o(
            File(dir, now.toString()),
            "$now ${android.os.Process.myPid()} ${runtime.totalMemory() - runtime.freeMemory()}",
            false
        )
    }
}
