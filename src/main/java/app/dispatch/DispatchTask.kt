package app.dispatch

/** A task the dispatcher runs, with the tick it repeats and the lock guarding its state. */
interface DispatchTask {
    /**
     * Guards the task's state; execute and tickTask share it.
     */
    val lock: Any
    val tickTask: Runnable

    fun execute()
}
