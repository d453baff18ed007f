/*
 * onStart saves the message, start time, thread and CPU baseline in the shared CrashConfig, and
 * onEnd measures against them, so the calls must alternate, start then end.
 */
package app.dispatch

import android.os.Process
import android.os.SystemClock
import app.crash.util.CrashUtils
import com.apm.insight.nativecrash.NativeImpl

/**
 * Times each main-looper message; one that runs at least the threshold goes into the history.
 */
class MessageObserver(private val config: CrashConfig) {
    fun onStart(message: String) {
        config.currentMessage = message
        config.startTime = SystemClock.uptimeMillis()
        config.threadId = Process.myTid()
        config.startCpuTime = CrashUtils.tickMillis() * NativeImpl.n(config.threadId)
    }

    fun onEnd() {
        val end = SystemClock.uptimeMillis()
        // The threshold is inclusive: with thresholdMs 100, a message that runs from 1000 to 1100
        // is recorded.
        if (end - config.startTime >= config.thresholdMs) {
            config.history.add(MessageRecord().apply {
                message = config.currentMessage
                wallDuration = end - config.startTime
                // This uses the thread id saved by onStart.
                cpuDuration = CrashUtils.tickMillis() * NativeImpl.n(config.threadId) - config.startCpuTime
                type = config.messageType
            })
        }
        // lastEndTime is updated whether or not the message was recorded.
        config.lastEndTime = end
    }
}
