package app.dispatch

import android.content.Context
import app.crash.util.AppUtils
import java.io.File

/**
 * The crash monitor's launch bookkeeping: how many launches the count file holds, and when
 * monitoring started.
 */
class MonitorConfig(@JvmField val context: Context) {
    @JvmField var launchCount = 0
    @JvmField var startUptime = 0L
    @JvmField var started = false

    /**
     * A new File on each call; nothing is created on disk here.
     */
    fun getCountFile(): File = File(AppUtils.getBaseDir(context), "apminsight/launch_count")
}
