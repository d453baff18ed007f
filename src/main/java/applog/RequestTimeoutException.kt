package applog

import app.callback.HttpStatusException

/**
 * A log request that timed out, reported with its status (408).
 */
class RequestTimeoutException(statusCode: Int, message: String?) : HttpStatusException(statusCode, message)
