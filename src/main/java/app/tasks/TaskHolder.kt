package app.tasks

import org.json.JSONObject

/** The crash SDK's settings of one monitored app ([config]), kept by its monitor's key in [holders]. */
class TaskHolder {
    @JvmField
    @Volatile
    var config: JSONObject? = null

    companion object {
        /**
         * Each single call locks the map, but iterating must hold the map's lock by hand. A null
         * key is allowed.
         */
        @JvmField
        val holders: MutableMap<String?, TaskHolder> = java.util.Collections.synchronizedMap(HashMap())
    }
}
