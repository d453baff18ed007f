/*
 * Owns a dedicated HandlerThread named by namespace and runs work on its looper. Every call takes
 * one lock and checks released, so after quit2 any post or removal does nothing. Equality and hash
 * use only namespace.
 */
package download.fetch

import android.os.Handler
import android.os.HandlerThread

/**
 * A wrapper around a Handler.
 * This class wraps the handler.
 * @see android.os.Handler
 */
class HandlerWrapper(val namespace: String) {

    private val lock = Any()
    private var released = false
    private var pendingCount = 0

    /**
     * The underlying Handler.
     */
    private val handler: Handler = Handler(HandlerThread(namespace).apply { start() }.looper)

    /**
     * @see android.os.Handler.post
     */
    fun post(runnable: () -> Unit) {
        synchronized(lock) {
            // Each call wraps the lambda in a new Runnable, so removeCallbacks cannot cancel work
            // posted this way.
            if (!released) handler.post { runnable() }
        }
    }

    /**
     * @see android.os.Handler.postDelayed
     */
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        synchronized(lock) {
            if (!released) handler.postDelayed(runnable, delayMillis)
        }
    }

    /**
     * @see android.os.Handler.removeCallbacks
     */
    fun removeCallbacks(runnable: Runnable) {
        synchronized(lock) {
            if (!released) handler.removeCallbacks(runnable)
        }
    }

    fun quit2() {
        synchronized(lock) {
            if (!released) {
                // released is set before quitting, so later posts stay blocked even if clearing or
                // quitting throws, and that exception is ignored.
                released = true
                try {
                    handler.removeCallbacksAndMessages(null)
                    handler.looper.quit()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (HandlerWrapper::class.java != other?.javaClass) return false

        other as HandlerWrapper

        if (namespace != other.namespace) return false

        return true
    }

    override fun hashCode(): Int = namespace.hashCode()
}
