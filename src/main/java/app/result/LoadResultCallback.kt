package app.result

/**
 * Hears whether a load found something.
 */
fun interface LoadResultCallback {
    /**
     * This is a fun interface, so Kotlin callers can pass a lambda.
     */
    fun onResult(found: Boolean)
}
