package app.tasks

/** Whether the native crash handler was started (ActionRunnable 0). */
object NativeCrashState {
    /**
     * Starts false. Nothing here sets it back.
     */
    @JvmField
    var nativeStarted = false
}
