package stories

/**
 * Receives the list one drama or novel request returns, or its error.
 */
interface StoryCallback {
    fun onSuccess(data: List<*>)

    fun onError(error: String)
}
