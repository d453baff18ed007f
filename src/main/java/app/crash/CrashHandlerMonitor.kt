package app.crash

import app.handler.DelayedStatusTask

/**
 * Keeps the crash handler installed: [recheckTask] puts it back as the default uncaught-exception
 * handler when something else replaced it, at most three times.
 */
class CrashHandlerMonitor(private val handler: Thread.UncaughtExceptionHandler) {
    @JvmField
    var recheckCount = 0

    @JvmField
    val recheckTask: Runnable = DelayedStatusTask(3, this)

    fun install() {
        if (Thread.getDefaultUncaughtExceptionHandler() !== handler) {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
