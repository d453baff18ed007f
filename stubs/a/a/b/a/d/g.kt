// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.d

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/** Counts app sessions: a new one starts when an activity resumes after more than the timeout away. */
object g {
    @Volatile
    private var sessionTimeoutMs = 30_000L
    @Volatile
    private var lastPause = 0L
    @Volatile
    private var resumed = 0

    @Volatile
    var sessions = 0
        private set

    @JvmField
    val d: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            val now = SystemClock.elapsedRealtime()
            if (resumed == 0 && (sessions == 0 || now - lastPause > sessionTimeoutMs)) {
                sessions++
            }
            resumed++
        }

        override fun onActivityPaused(activity: Activity) {
            if (resumed > 0) resumed--
            lastPause = SystemClock.elapsedRealtime()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** Sets the session timeout. */
    fun a(timeoutMs: Long) {
        sessionTimeoutMs = timeoutMs
    }
}
