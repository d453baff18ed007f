package app.callback

/**
 * Hears one result (Fetch2's Func), e.g. the download error of a failed enqueue.
 */
fun interface ResultCallback<T> {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun call(result: T)
}
