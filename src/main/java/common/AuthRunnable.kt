package common

import enums.AlipayAuthTask

/**
 * Ends an Alipay authorization before Alipay opened (kind 1): the task's handler hears the code
 * and message with no data, and the task stops executing.
 */
class AuthRunnable(
    private val message: String,
    private val code: Int,
    private val kind: Int,
    private val task: AlipayAuthTask
) : Runnable {
    override fun run() {
        // Any other kind does nothing.
        if (kind == 1) {
            // Cleared before the callback, so a handler that starts a new authorization finds the
            // task free.
            task.executing = false
            task.callback?.onShareResult(code, message, null)
        }
    }
}
