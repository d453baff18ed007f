package status

import org.json.JSONObject

/** A flag to read, and an event as the JSON the debug report shows. */
interface StatusSource {
    fun isFlagSet(): Boolean

    /**
     * Called when the debug report shows this source's event.
     */
    fun buildEventJson(): JSONObject
}
