package convert

/**
 * Process-wide state of the attribution setup that SplashActivity runs: when it first ran (-1 until
 * then), the user config it keeps, and whether the launch event has gone out.
 */
object ConvertState {
    /**
     * Stays -1 until the first setup run records its time.
     */
    var initTime: Long = -1L
    var userConfig: Any? = null
    var launchEventSent: Boolean = false
}
