package app.callback

import org.json.JSONObject

/**
 * A part of the analytics debug report, as JSON.
 */
interface JsonProvider {
    /**
     * Each part builds its own object; Metric's default goes through AppUtils.
     */
    fun toJson(): JSONObject
}
