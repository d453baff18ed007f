/*
 * Sends reading actions, favorite toggles, paged chapter and favorite list requests, and reading
 * progress to the server as form-encoded POSTs. Each POST carries a copy of NetClient's common
 * parameters plus its own fields. Each request method hands the reply to a NetCallback subclass,
 * which parses the body as JSON, checks the response's ok flag, and forwards either the parsed
 * response or a DJXError to the caller's IApiCallback. Network-layer failures pass through with
 * their own code and message, while unparsable bodies and exceptions during handling become code
 * -3. Callbacks are nullable, so with none given every outcome is dropped.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.text.TextUtils
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.BaseDjxRsp
import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.config.ApiUrls
import com.bytedance.sdk.djx.proguard2.response.ApiResponse
import com.bytedance.sdk.djx.proguard2.response.ProgressResponse
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.djx.utils.NetUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * A singleton with no mutable state; every request builds its own parameter map and callback
 * instance.
 */
internal object NovActionApi {
    private const val TAG: String = "NovActionApi"

    /**
     * The action goes out as its wire string, and the params as a JSON array holding one object.
     * For example, PROGRESS with NovActionParams("123", 4, 7, 1000) sends action=progress and an
     * array with one object holding book_id 123, index 4, p_id 7 and action_time 1000.
     */
    fun reportAction(actionType: ActionType, actionParams: NovActionParams, callback: IApiCallback<BaseRsp>?) {
        NetClient.post().url(ApiUrls.actionUrl())
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(commonParams())
            .addParam("action", actionType.value)
            .addParam("params", actionParams.toJsonArray().toString())
            .go(ActionCallback(callback))
    }

    /**
     * The boolean is encoded as state "1" for favorite and "2" for unfavorite. The reply is
     * handled by ActionFallbackCallback rather than ActionCallback.
     */
    fun setBookFavorite(bookId: String, isFavorite: Boolean, callback: IApiCallback<BaseRsp>?) {
        NetClient.post().url(ApiUrls.bookFavoriteUrl())
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(commonParams())
            .addParam("book_id", bookId)
            .addParam("state", if (isFavorite) "1" else "2")
            .go(ActionFallbackCallback(callback))
    }

    /**
     * Page and limit are sent as decimal strings under "page" and "num", with no range check here,
     * so zero or negative values reach the server unchanged.
     */
    fun fetchChapterPage(page: Int, limit: Int, callback: IApiCallback<ApiResponse>?) {
        NetClient.post().url(ApiUrls.chapterPageUrl())
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(commonParams())
            .addParam("page", page.toString())
            .addParam("num", limit.toString())
            .go(ChapterPageCallback(callback))
    }

    fun fetchFavoritePage(page: Int, limit: Int, callback: IApiCallback<ApiResponse>?) {
        NetClient.post().url(ApiUrls.favoritePageUrl())
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(commonParams())
            .addParam("page", page.toString())
            .addParam("num", limit.toString())
            .go(FavoritePageCallback(callback))
    }

    /**
     * The chapter id is sent under the key "index" and the percent under "progress". The percent
     * is not clamped here, so a value such as 150 is sent as "150".
     */
    fun reportProgress(bookId: String, chapterId: String, percent: Int, callback: IApiCallback<ProgressResponse>?) {
        NetClient.post().url(ApiUrls.progressUrl())
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(commonParams())
            .addParam("book_id", bookId)
            .addParam("index", chapterId)
            .addParam("progress", percent.toString())
            .go(ProgressCallback(callback))
    }

    /**
     * Returns a fresh HashMap on each call, filled from NetClient.getCommonParams(), so each
     * request gets its own map instead of the one NetClient returns.
     */
    private fun commonParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.putAll(NetClient.getCommonParams())
        return params
    }

    /**
     * Passes the response headers to NetUtils.injectReqId with the error. When the builder is
     * null, null headers are passed.
     */
    private fun buildError(code: Int, msg: String?, builder: NetBuilder<out NetBuilder<*>>?): DJXError {
        val err = DJXError.build(code, msg)
        NetUtils.injectReqId(err, builder?.mResponseHeaders)
        return err
    }

    /**
     * Turns the raw string reply of reportAction into a BaseDjxRsp for the caller.
     */
    class ActionCallback(private val callback: IApiCallback<BaseRsp>?) : NetCallback<String>() {
        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                // JSON.build yields null for a body it cannot parse, and that case is reported as
                // -3 below.
                val jsonObject = JSON.build(response?.data)
                if (jsonObject == null) {
                    LG.w(TAG, "postStoryFavorite error: code = -3, msg = " + ErrCode.msg(-3))
                    callback?.onApiFailure(DJXError.build(-3, ErrCode.msg(-3)), null)
                    return
                }
                // Only the common fields are read by parseComm, so success carries no parsed
                // payload.
                val rsp = BaseDjxRsp<Any>()
                rsp.parseComm(jsonObject)
                if (rsp.isOk()) {
                    callback?.onApiSuccess(rsp)
                } else {
                    val code: Int = rsp.getCode()
                    if (TextUtils.isEmpty(rsp.getMsg())) ErrCode.msg(code)
                    val errorInfo: DJXError = rsp.toDJXError()
                    // The server's own code and message come from toDJXError, and the request id
                    // is added afterwards.
                    NetUtils.injectReqId(errorInfo, builder?.mResponseHeaders)
                    callback?.onApiFailure(errorInfo, rsp)
                }
            } catch (e: Throwable) {
                LG.e(TAG, "callback error", e)
                callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
            }
        }

        /**
         * Only the code and message reach the caller; the throwable itself is not forwarded.
         */
        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, errCode: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(buildError(errCode, message, builder), null)
        }
    }

    /**
     * Handles setBookFavorite replies the same way as ActionCallback. It differs only in where
     * buildError is used: the null-JSON path goes through buildError, while the exception path
     * builds the error directly.
     */
    class ActionFallbackCallback(private val callback: IApiCallback<BaseRsp>?) : NetCallback<String>() {
        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                val jsonObject = JSON.build(response?.data)
                if (jsonObject == null) {
                    LG.w(TAG, "postStoryFavorite error: code = -3, msg = " + ErrCode.msg(-3))
                    callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
                    return
                }
                val rsp = BaseDjxRsp<Any>()
                rsp.parseComm(jsonObject)
                if (rsp.isOk()) {
                    callback?.onApiSuccess(rsp)
                } else {
                    val code: Int = rsp.getCode()
                    if (TextUtils.isEmpty(rsp.getMsg())) ErrCode.msg(code)
                    val errorInfo: DJXError = rsp.toDJXError()
                    NetUtils.injectReqId(errorInfo, builder?.mResponseHeaders)
                    callback?.onApiFailure(errorInfo, rsp)
                }
            } catch (e: Throwable) {
                LG.e(TAG, "callback error", e)
                callback?.onApiFailure(DJXError.build(-3, ErrCode.msg(-3)), null)
            }
        }

        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, errCode: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(buildError(errCode, message, builder), null)
        }
    }

    /**
     * Handles fetchChapterPage replies, parsing the whole body with ApiResponse.parse instead of
     * only the common fields.
     */
    class ChapterPageCallback(private val callback: IApiCallback<ApiResponse>?) : NetCallback<String>() {
        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                val jsonObject = JSON.build(response?.data)
                if (jsonObject == null) {
                    LG.w(TAG, "postStoryFavorite error: code = -3, msg = " + ErrCode.msg(-3))
                    callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
                    return
                }
                // The parsed ApiResponse is passed both on success and, with the error, on
                // failure, so callers can inspect the server reply either way.
                val rsp = ApiResponse.parse(jsonObject)
                if (rsp.isOk()) {
                    callback?.onApiSuccess(rsp)
                } else {
                    val code = rsp.code
                    if (TextUtils.isEmpty(rsp.msg)) ErrCode.msg(code)
                    val errorInfo = rsp.toDJXError()
                    NetUtils.injectReqId(errorInfo, builder?.mResponseHeaders)
                    callback?.onApiFailure(errorInfo, rsp)
                }
            } catch (e: Throwable) {
                LG.e(TAG, "callback error", e)
                callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
            }
        }

        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, errCode: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(buildError(errCode, message, builder), null)
        }
    }

    /**
     * Handles fetchFavoritePage replies with the same flow as ChapterPageCallback, producing an
     * ApiResponse.
     */
    class FavoritePageCallback(private val callback: IApiCallback<ApiResponse>?) : NetCallback<String>() {
        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                val jsonObject = JSON.build(response?.data)
                if (jsonObject == null) {
                    LG.w(TAG, "postStoryFavorite error: code = -3, msg = " + ErrCode.msg(-3))
                    callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
                    return
                }
                val rsp = ApiResponse.parse(jsonObject)
                if (rsp.isOk()) {
                    callback?.onApiSuccess(rsp)
                } else {
                    val code = rsp.code
                    if (TextUtils.isEmpty(rsp.msg)) ErrCode.msg(code)
                    val errorInfo = rsp.toDJXError()
                    NetUtils.injectReqId(errorInfo, builder?.mResponseHeaders)
                    callback?.onApiFailure(errorInfo, rsp)
                }
            } catch (e: Throwable) {
                LG.e(TAG, "callback error", e)
                callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
            }
        }

        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, errCode: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(buildError(errCode, message, builder), null)
        }
    }

    /**
     * Handles reportProgress replies, parsing them into a ProgressResponse that goes to the caller
     * on success or beside the error on failure.
     */
    class ProgressCallback(private val callback: IApiCallback<ProgressResponse>?) : NetCallback<String>() {
        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                val jsonObject = JSON.build(response?.data)
                if (jsonObject == null) {
                    LG.w(TAG, "postStoryFavorite error: code = -3, msg = " + ErrCode.msg(-3))
                    callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
                    return
                }
                val rsp = ProgressResponse.parse(jsonObject)
                if (rsp.isOk()) {
                    callback?.onApiSuccess(rsp)
                } else {
                    val code = rsp.code
                    if (TextUtils.isEmpty(rsp.msg)) ErrCode.msg(code)
                    val errorInfo = rsp.toDJXError()
                    NetUtils.injectReqId(errorInfo, builder?.mResponseHeaders)
                    callback?.onApiFailure(errorInfo, rsp)
                }
            } catch (e: Throwable) {
                LG.e(TAG, "callback error", e)
                callback?.onApiFailure(buildError(-3, ErrCode.msg(-3), builder), null)
            }
        }

        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, errCode: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(buildError(errCode, message, builder), null)
        }
    }

    /**
     * One reported action: which book, index and p_id it concerns, and the action time. Serialized
     * through toMap for reportAction.
     */
    data class NovActionParams(val bookId: String, val index: Int, val paraId: Int, val actionTime: Long) {
        /**
         * Builds the object from toMap() and returns null instead of throwing if construction
         * fails, logging a warning.
         */
        fun toJsonObject(): JSONObject? {
            return try {
                JSONObject(toMap())
            } catch (e: Throwable) {
                LG.w(TAG, "NovActionParams toJson error, msg = " + e.message)
                null
            }
        }

        /**
         * Wraps the single object from toJsonObject in a new array. Any failure is logged and
         * yields null.
         */
        fun toJsonArray(): JSONArray? {
            return try {
                JSONArray().apply {
                    put(toJsonObject())
                }
            } catch (e: Throwable) {
                LG.w(TAG, "NovActionParams toJson error, msg = " + e.message)
                null
            }
        }

        /**
         * A LinkedHashMap keeps the keys in insertion order.
         */
        fun toMap(): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            // A non-numeric book id is sent as 0
            val parsedBookId = bookId.toLongOrNull() ?: 0L
            map["book_id"] = parsedBookId
            map["index"] = index
            map["p_id"] = paraId
            map["action_time"] = actionTime
            return map
        }
    }
    /**
     * Each constant's value is the exact string sent as the "action" form parameter.
     */
    enum class ActionType(val value: String) {
        CLICK("click"),
        PROGRESS("progress")
    }
}
