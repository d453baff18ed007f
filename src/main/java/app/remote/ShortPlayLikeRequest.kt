/*
 * Builds a DJShortPlayID that holds the given id, serializes it with Gson, encrypts the JSON and
 * posts it as a text body through setShortPlayLike.
 */
package app.remote

import android.util.Log
import app.crypto.SdkUtils
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.DJShortPlayID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 点赞短剧(喜欢)
 * @param shortPlayId 短剧ID
 */
suspend fun shortPlayLikeRequest(api: ApiInterface, shortPlayId: Int) = DJShortPlayID()
    .apply {
        shortplay_id = shortPlayId
    }.let {
        Gson().toJson(it)
    }.let {
        Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$it")
        // The !! makes a null encryption result throw here, so setShortPlayLike is never reached.
        SdkUtils.encryptString(it, "ENCRYPTION_KEY_PLACEHOLDER")!!
            .let {
                it.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
            }
    }.let {
        api.setShortPlayLike(it)
    }
