package settings

import org.json.JSONObject

/**
 * The crash collector's settings as the server last sent them: nested JSON read by key path.
 */
object CrashSettings {
    @JvmStatic
    var settings = JSONObject()

    /** The int at the key path, or 0 when any key is missing. */
    @JvmStatic
    fun getInt(vararg path: String): Int {
        var node: JSONObject = settings
        for (i in 0 until path.size - 1) node = node.optJSONObject(path[i]) ?: return 0
        return node.optInt(path[path.size - 1], 0)
    }

    /** Native crashes are collected for an app id unless the settings turn them off for it. */
    @JvmStatic
    fun isNativeEnabled(aid: String?): Boolean = getInt("native_crash_disabled", aid ?: "") != 1

    @JvmStatic
    fun isLooperMonitorDisabled(): Boolean = getInt("disable_looper_monitor") == 1
}
