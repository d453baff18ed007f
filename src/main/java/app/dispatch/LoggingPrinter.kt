package app.dispatch

import android.util.Printer
import common.LooperPrinterListener

/**
 * The main looper's message printer: passes each line on to the printers it replaced, then to
 * the listeners.
 */
class LoggingPrinter : Printer {
    lateinit var printers: ArrayList<Printer>
    lateinit var listeners: ArrayList<LooperPrinterListener>
    @JvmField var hasListeners = false

    /**
     * printers must be set before the first line; listeners only once hasListeners is true.
     */
    override fun println(x: String) {
        for (printer in printers) printer.println(x)
        if (hasListeners) for (listener in listeners) listener.onPrint(x)
    }
}
