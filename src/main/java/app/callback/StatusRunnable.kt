package app.callback

import applog.LogUploader

/**
 * Reports a status to a target on the thread it is posted to; kind 2 is a log upload, whose
 * callback gets the status.
 */
class StatusRunnable(private val status: Int, private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        // Any kind other than 2 does nothing when run.
        when (kind) {
            2 -> (target as LogUploader).callback.onResult(status)
        }
    }
}
