package app.dispatch

import history.RecordHistory

/**
 * The main-looper monitor's state: the message being dispatched, when and on which thread it
 * started, and the slow ones kept in [history].
 */
class CrashConfig {
    @JvmField var messageType = 0
    @JvmField var pendingCount = 0
    /**
     * Messages lasting at least this many ms go into history.
     */
    @JvmField var thresholdMs = 0
    @JvmField var lastEndTime = 0L
    @JvmField var startTime = 0L
    @JvmField var threadId = 0
    /**
     * CPU time when the message began, the base of its cpu duration.
     */
    @JvmField var startCpuTime = 0L
    @JvmField var started = false
    @JvmField var currentMessage: String? = null
    lateinit var history: RecordHistory
    lateinit var observer: MessageObserver
}
