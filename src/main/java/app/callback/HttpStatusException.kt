package app.callback

import java.io.IOException

/**
 * A response whose HTTP status was not the expected one; statusCode is that status.
 */
open class HttpStatusException(message: String?) : IOException(message) {
    /**
     * Stays 0 when built from a message alone.
     */
    @JvmField
    var statusCode: Int = 0

    constructor(statusCode: Int, message: String?) : this(message) {
        this.statusCode = statusCode
    }
}
