package app.events

import app.fetch.SubscriberHolder

/**
 * An event posted to a subscriber's handler; kind 2 tells a connectivity subscriber that the
 * network changed.
 */
class CallbackEvent(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // Kinds other than 2 do nothing; kind 2 needs a Dispatcher target.
        when (kind) {
            2 -> (target as SubscriberHolder.Dispatcher).onChange.run()
        }
    }
}
