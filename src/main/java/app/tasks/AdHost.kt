package app.tasks

/**
 * Tells whether a posted runnable is the one a pending task holds.
 */
interface AdHost {
    /**
     * taskObj may be null. How that case is answered is up to the implementation.
     */
    fun matchesCallback(candidate: Runnable, taskObj: Any?): Boolean
}
