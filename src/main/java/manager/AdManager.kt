package manager

/**
 * The app's one ad manager; AdListenerAdapter makes sure it exists before the theater's history
 * bar is shown.
 */
object AdManager {
    @JvmStatic
    fun getInstance(): AdManager = this
}
