package flow

/**
 * Told once a step that the caller waits on has finished.
 */
fun interface Completion {
    /**
     * Called once the awaited step has finished; the waiting caller then goes on.
     */
    fun complete()
}
