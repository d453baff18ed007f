/*
 * Builds the request from aid and secret, encrypts its Gson JSON through SdkUtils and sends the
 * ciphertext as a text body to getCsjCallback, returning its answer.
 */
package app.remote

import android.util.Log
import app.crypto.SdkUtils
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.setOaidRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun csjCallbackSender(api: ApiInterface, aid: String, secret: String): Any? {
    val request = setOaidRequest(aid, secret)
    val json = Gson().toJson(request)
    Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$json")

    val encrypted = SdkUtils.encryptString(json, "YOUR_ENCRYPTION_KEY")
    val mediaType = "application/text; charset=utf-8".toMediaTypeOrNull()
    // If encryption gives null, the !! throws before any request is made.
    val requestBody = encrypted!!.toRequestBody(mediaType)
    return api.getCsjCallback(requestBody)
}
