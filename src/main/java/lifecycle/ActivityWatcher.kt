package lifecycle

import android.os.Handler
import tasks.CheckRunnable

/**
 * Hears activity callbacks (ActionCallback kind 1): each one pushes its monitor's pending check
 * back by 100 ms, so the check runs once the callbacks have settled.
 */
class ActivityWatcher(@JvmField val monitor: Monitor) {
    /** Holds the check the watcher reschedules. */
    class Monitor(@JvmField val checkTask: CheckTask)

    /** The check and the handler it is posted to. */
    class CheckTask(@JvmField val handler: Handler, @JvmField val runnable: CheckRunnable)
}
