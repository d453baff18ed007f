package worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * A named thread with a looper; messages sent to its handler run on it in order.
 */
class WorkerThread(name: String) {
    @JvmField
    val thread = HandlerThread(name)

    /** Waits for the thread's looper, so the thread must have been started. */
    val handler: Handler by lazy { Handler(thread.looper) }

    fun send(message: Message, delayMillis: Long) {
        // The first use of handler waits for the looper, so the thread must be started before
        // sending.
        handler.sendMessageDelayed(message, delayMillis)
    }

    fun remove(runnable: Runnable) {
        // Removes only the pending posts of this exact runnable.
        handler.removeCallbacks(runnable)
    }
}
