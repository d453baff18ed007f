package applog

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Told about the events an instance stores: v3 events, page enters and exits, and launches.
 */
interface EventObserver {
    fun onEventV3(event: String?, params: JSONObject?)

    fun onPageEnter(params: JSONObject?)

    fun onPageExit(params: JSONObject?)

    fun onLaunch(params: JSONObject?)

    /** Passes each call on to every observer in the list. */
    class All : EventObserver {
        // This is a copy-on-write list. An observer added or removed while a call is passing
        // through only affects later calls.
        @JvmField
        val observers = CopyOnWriteArrayList<EventObserver>()

        override fun onEventV3(event: String?, params: JSONObject?) = observers.forEach { it.onEventV3(event, params) }

        override fun onPageEnter(params: JSONObject?) = observers.forEach { it.onPageEnter(params) }

        override fun onPageExit(params: JSONObject?) = observers.forEach { it.onPageExit(params) }

        override fun onLaunch(params: JSONObject?) = observers.forEach { it.onLaunch(params) }
    }
}
