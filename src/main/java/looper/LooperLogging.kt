package looper

import app.dispatch.LoggingPrinter

/**
 * The printer set on the main looper, once installed.
 */
object LooperLogging {
    @JvmField var installed = false
    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var printer: LoggingPrinter
}
