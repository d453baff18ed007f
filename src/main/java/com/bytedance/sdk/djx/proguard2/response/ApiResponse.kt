/*
 * Turns one JSON response into an ApiResponse: common fields first, then each object of the "data"
 * array.
 */
package com.bytedance.sdk.djx.proguard2.response

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.proguard2.novel.NovBookData
import org.json.JSONObject

/**
 * A page of books: the common code and message, and the "data" array read as NovBookData.
 */
class ApiResponse : BaseRsp() {
    var data: List<NovBookData>? = null
        private set

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): ApiResponse {
            val rsp = ApiResponse()
            rsp.parseComm(json)
            // Without a "data" array the list stays null; an empty array gives an empty list.
            // Non-object entries are skipped, so [{..}, 5, {..}] gives two books.
            val array = json.optJSONArray("data") ?: return rsp
            val books = ArrayList<NovBookData>(array.length())
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                books.add(NovBookData.fromJson(item))
            }
            rsp.data = books
            return rsp
        }
    }
}
