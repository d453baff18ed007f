package app.identity

/**
 * Keeps the device id once resolved, and gives it back.
 */
interface Resolver {
    /**
     * May return null; saveDeviceId accepts any object, not just a string.
     */
    fun getDeviceId(): String?
    fun saveDeviceId(value: Any?)
}
