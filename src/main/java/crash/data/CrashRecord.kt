package crash.data

import com.apm.insight.entity.Header
import org.json.JSONException
import org.json.JSONObject

/**
 * One crash report: the JSON body that is stored and uploaded, with its custom params and filters.
 */
class CrashRecord {
    @JvmField
    val data = JSONObject()

    private val filters = JSONObject()

    val json: JSONObject
        get() = data

    /**
     * Returns the record for chaining; a JSONException (e.g. a NaN number) leaves data unchanged.
     */
    fun put(key: String, value: Any?): CrashRecord {
        try {
            data.put(key, value)
        } catch (e: JSONException) {
        }
        return this
    }

    /** A value under "custom". */
    fun putParam(key: String, value: Any?) {
        // Creates "custom" on first use; later calls add to that same object.
        val custom = data.optJSONObject("custom") ?: JSONObject().also { put("custom", it) }
        try {
            custom.put(key, value)
        } catch (e: JSONException) {
        }
    }

    /** Held until commitFilters puts the filters into the body. */
    fun addFilter(key: String, value: Any?) {
        try {
            filters.put(key, value)
        } catch (e: JSONException) {
        }
    }

    fun putFilter(key: String, value: Any?) {
        addFilter(key, value)
        commitFilters()
    }

    fun commitFilters() {
        // Each call writes the filters under "filters", replacing what was there.
        put("filters", filters)
    }

    fun setHeader(header: Header) {
        put("header", header.a)
    }
}
