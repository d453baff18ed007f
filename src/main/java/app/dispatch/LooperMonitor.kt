package app.dispatch

import common.LooperPrinterListener

/**
 * The observers of the main looper's messages, fed by [printerListener] once installed.
 */
object LooperMonitor {
    @JvmField var installed = false
    @JvmField var printerListener: LooperPrinterListener? = null
    /**
     * Told of each message once printerListener is installed.
     */
    @JvmField val observers = ArrayList<MessageObserver>()
}
