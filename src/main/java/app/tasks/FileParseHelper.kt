package app.tasks

import org.json.JSONObject
import java.io.File

/**
 * A runtime-context file named "<start>-<end>.<suffix>": its time range and, once read, its JSON.
 * A name that is not such a range throws.
 */
class FileParseHelper(@JvmField val file: File) {
    @JvmField
    var startTime: Long

    @JvmField
    var endTime: Long

    @JvmField
    var content: JSONObject? = null

    init {
        val range = file.name.substringBefore('.').split('-')
        startTime = range[0].toLong()
        endTime = range[1].toLong()
    }
}
