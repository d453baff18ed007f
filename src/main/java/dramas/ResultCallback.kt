package dramas

/**
 * Receives the outcome of one step (a count, a flag) of a drama request.
 */
interface ResultCallback {
    /**
     * tag is untyped; its meaning depends on the step reporting.
     */
    fun onResult(tag: Any?)
}
