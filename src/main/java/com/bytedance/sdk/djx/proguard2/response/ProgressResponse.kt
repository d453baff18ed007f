package com.bytedance.sdk.djx.proguard2.response

import com.bytedance.sdk.djx.net.api.BaseRsp
import org.json.JSONObject

/**
 * The answer to a progress report: only the common code and message.
 */
class ProgressResponse : BaseRsp() {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): ProgressResponse {
            val rsp = ProgressResponse()
            // Only the common fields are read; anything else in the answer is ignored.
            rsp.parseComm(json)
            return rsp
        }
    }
}
