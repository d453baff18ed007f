package settings

/**
 * Told when the user has logged out.
 */
interface LogoutCallback {
    /**
     * Carries no user data, so implementers read the current state themselves.
     */
    fun onLogout()
}
