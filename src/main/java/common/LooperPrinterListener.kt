package common

import app.dispatch.LooperMonitor

/**
 * Turns the main looper's dispatch lines into message start and end for the monitor's observers.
 */
class LooperPrinterListener {
    fun onPrint(x: String) {
        // A snapshot taken under the lock lets observers register or leave during a callback
        // without breaking the loop. The callbacks run outside the lock.
        val observers = synchronized(LooperMonitor.observers) { ArrayList(LooperMonitor.observers) }
        // Every other printed line is ignored.
        if (x.startsWith(">>>>> Dispatching")) {
            for (observer in observers) observer.onStart(x)
        } else if (x.startsWith("<<<<< Finished")) {
            for (observer in observers) observer.onEnd()
        }
    }
}
