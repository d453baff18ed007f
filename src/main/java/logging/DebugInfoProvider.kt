package logging

import org.json.JSONObject

/**
 * Gives the analytics debug report its section.
 */
interface DebugInfoProvider {
    /**
     * One JSON object, so the report can nest it as a single section.
     */
    fun buildDebugInfo(): JSONObject
}
