package app.callback

/**
 * One analytics session.
 */
class Session {
    @JvmField
    var sessionId: String? = null
}
