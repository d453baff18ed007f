package app.tasks

import org.json.JSONObject

/**
 * The crash SDK's server settings, once received.
 */
object TaskConfig {
    @JvmField
    @Volatile
    var settings: JSONObject? = null

    /** The int at the path of keys; 0 while no settings are held or a step is missing. */
    @JvmStatic
    fun getIntSetting(vararg keys: String): Int {
        // keys must not be empty. With no keys, keys.size - 1 is -1 and the final read throws.
        var node = settings ?: return 0
        // Walks every key but the last as nested objects. For example, ("a","b","c") reads the int
        // c inside settings.a.b.
        for (i in 0 until keys.size - 1) {
            node = node.optJSONObject(keys[i]) ?: return 0
        }
        return node.optInt(keys[keys.size - 1], 0)
    }
}
