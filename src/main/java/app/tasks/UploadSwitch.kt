package app.tasks

/** Whether the crash SDK may hand on the process errors it found (DelayedStatusTask 9). */
object UploadSwitch {
    /**
     * Volatile, so a change made on one thread is seen by every thread. It stays on until turned
     * off.
     */
    @JvmField
    @Volatile
    var enabled = true
}
