package app.dispatch

import org.json.JSONObject

/**
 * One main-looper message: its text, wall and CPU time in ms, and its type.
 */
class MessageRecord {
    @JvmField var message: String? = null
    @JvmField var wallDuration = 0L
    @JvmField var cpuDuration = 0L
    @JvmField var type = 0

    /**
     * A null message leaves out the msg key, since JSONObject.put with null removes it.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("msg", message)
        .put("wall", wallDuration)
        .put("cpu", cpuDuration)
        .put("type", type)
}
