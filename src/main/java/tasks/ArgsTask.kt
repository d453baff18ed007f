package tasks

import app.callback.JsonProvider
import org.json.JSONObject

/**
 * A task kind with its two arguments: kind 4 holds a store and its database, kind 8 the server-time
 * JSON that the debug report shows.
 */
class ArgsTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : JsonProvider {
    /**
     * The Boolean only tells this overload apart, and the arguments are reordered into the primary
     * one.
     */
    constructor(owner: Any?, json: JSONObject?, kind: Int, unused: Boolean) : this(kind, owner, json)

    /**
     * A second value that is not JSON yields an empty object, never null.
     */
    override fun toJson(): JSONObject = second as? JSONObject ?: JSONObject()
}
