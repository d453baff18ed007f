package app.callback

import android.util.Log
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/**
 * Drops a task the pool refuses (it refuses only once shut down) and logs it.
 */
class RejectHandler(@JvmField val kind: Int) : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // The task is neither run nor retried; this warning is the only record of it.
        Log.w("TaskExecutor", "rejected $r")
    }
}
