package app.monitor

import app.crash.util.AppUtils
import java.io.File

/**
 * When the process tracker last ran, kept as the modification time of a marker file, so a new
 * cycle starts at most once an hour across launches.
 */
object SessionState {
    /** When the marker was last checked. */
    @JvmField
    var lastCheckTime = 0L

    /**
     * Modification time of the marker; it is 0 when the file does not exist, so the first check
     * passes.
     */
    private var lastRun = 0L

    @JvmStatic
    fun getFile(): File = File(AppUtils.getBaseDir(com.apm.insight.g.a), "apminsight/ProcessTrack.session")

    /** Reads when the tracker last ran (0 when never). */
    @JvmStatic
    fun load() {
        lastCheckTime = System.currentTimeMillis()
        lastRun = getFile().lastModified()
    }

    /** True when the last run is an hour old or more; then the marker is renewed. */
    @JvmStatic
    fun isEnabled(): Boolean {
        // A check passes only when it is more than 3,600,000 ms (one hour) after the last run.
        if (lastRun + 3600000L >= lastCheckTime) return false
        // Rewriting the marker moves its modification time to now; lastRun stays as loaded.
        com.bumptech.glide.d.o(getFile(), lastCheckTime.toString(), false)
        return true
    }
}
