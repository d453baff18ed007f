package app.callback

import android.content.SharedPreferences

/**
 * The analytics app id the reports are filed under, with the instance's state that the
 * background flush (ResultRunnable 1) reads.
 */
class AppInfo {
    @JvmField
    var appId: String? = null

    /** Switches that are on (for example "getConfig" while the config is fetched). */
    @JvmField
    val flags = HashSet<String>()

    @JvmField
    val sessionHolder = SessionHolder()

    /** Sends the queued events; set by whoever queues them. */
    @JvmField
    var flushTask: Runnable? = null

    /**
     * Names must match exactly, case included.
     */
    fun hasFlag(name: String): Boolean = name in flags

    fun flush() {
        // Does nothing until flushTask is set.
        flushTask?.run()
    }

    /** The running session, if any. */
    class SessionHolder {
        @JvmField
        var session: LiveSession? = null
    }

    /** A running session: paused while the app is in the background, with the preferences it reads. */
    class LiveSession(@JvmField val prefs: SharedPreferences) {
        @JvmField
        var isPaused = false
    }
}
