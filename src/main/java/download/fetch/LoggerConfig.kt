/*
 * Both log methods discard their input; tag is only stored.
 */
package download.fetch

class LoggerConfig {
    var tag: String? = null
    fun logInfo(message: String) {}
    fun logError(message: String, throwable: Exception) {}
}
