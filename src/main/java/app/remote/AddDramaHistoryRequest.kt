/*
 * Turns a drama history record into Gson JSON, encrypts it with SdkUtils and sends it as a text
 * request body through addDramaHistory.
 */
package app.remote

import android.util.Log
import app.crypto.SdkUtils
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.PostDramaHistoryInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 提交短剧历史记录
 */
suspend fun addDramaHistoryRequest(api: ApiInterface, historyInfo: PostDramaHistoryInfo) =
    Gson().toJson(historyInfo).let {
        Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$it")
        val encryptData = SdkUtils.encryptString(it, "ENCRYPTION_KEY_PLACEHOLDER")
        // If encryption yields null, !! throws before any request is sent.
        val requestBody = encryptData!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
        api.addDramaHistory(requestBody)
    }
