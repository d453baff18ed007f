package dramas

/**
 * Receives the dramas of one request as list rows.
 */
interface DramaListListener {
    /**
     * Rows are untyped, so the list may hold nulls.
     */
    fun onDramas(items: List<Any?>)
}
