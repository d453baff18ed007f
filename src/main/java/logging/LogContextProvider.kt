package logging

import org.json.JSONObject

/**
 * Gives the log its context: the app and process it is written in.
 */
interface LogContextProvider {
    /**
     * One JSON object describing the app and process of the log.
     */
    fun getLogContext(): JSONObject
}
