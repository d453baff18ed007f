package applog

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Told when a stored launch starts a session.
 */
fun interface SessionObserver {
    fun onSessionStart(launchId: Long, sessionId: String?)

    /** Passes each start on to every observer in the list. */
    class All : SessionObserver {
        @JvmField
        val observers = CopyOnWriteArrayList<SessionObserver>()

        // Observers added during a start are told only of later starts.
        override fun onSessionStart(launchId: Long, sessionId: String?) =
            observers.forEach { it.onSessionStart(launchId, sessionId) }
    }
}
