package oauth

import org.json.JSONObject

/**
 * An OAuth answer: its result code and message, and the JSON it came with.
 */
class OauthSuccess(@JvmField val code: Int, private val msg: String, @JvmField val json: JSONObject) : OauthResult() {
    /**
     * Exposes the private message, while code and json stay public fields.
     */
    fun message(): String = msg
}
