package app.welfare.factory

/**
 * How the user is logged in: not at all, with the device only, or as a user.
 */
enum class LoginEvent {
    /**
     * Ordinals follow this order: None 0, UserLogin 1, DevLogin 2. Reordering changes them.
     */
    None,
    UserLogin,
    DevLogin
}
