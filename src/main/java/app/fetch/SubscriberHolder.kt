package app.fetch

import android.os.Handler

/**
 * One subscriber to connectivity changes: the [dispatcher] that is told on its own handler.
 */
class SubscriberHolder(@JvmField val dispatcher: Dispatcher) {
    /** Where a change is posted ([handler]) and what then runs ([onChange]). */
    class Dispatcher(@JvmField val handler: Handler, @JvmField val onChange: Runnable)
}
