package app.callback

import org.json.JSONObject

/**
 * An OAID read, as kept under the "oaid" key: uuid is the request key reused across reads and
 * retryCount how many reads there have been. Null fields are left out of the JSON.
 */
class OaidModel(
    val id: String?,
    val uuid: String?,
    val isTrackLimited: Boolean?,
    val takeMs: Long?,
    val time: Long?,
    val retryCount: Int?,
    val hwIdVersionCode: Long?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) {
    fun toMap(): Map<String, Any> {
        // LinkedHashMap keeps the keys in the order they are put below.
        val map = LinkedHashMap<String, Any>()
        id?.let { map["id"] = it }
        // uuid goes out as req_id, and retryCount as query_times.
        uuid?.let { map["req_id"] = it }
        isTrackLimited?.let { map["is_track_limited"] = it }
        takeMs?.let { map["take_ms"] = it }
        time?.let { map["time"] = it }
        retryCount?.let { map["query_times"] = it }
        hwIdVersionCode?.let { map["hw_id_version_code"] = it }
        // With only id and time set, the map holds just those two keys.
        return map
    }

    fun toJson(): JSONObject = JSONObject(toMap())
}
