/*
 * Builds a use-log request from a loosely typed map, turns it into JSON with Gson, logs that JSON,
 * encrypts it, and posts it as a text body through ApiInterface.addUseLog.
 */
package app.remote

import android.util.Log
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.AddUseLogRequest
import app.crypto.SdkUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each field is read with toString, so a missing key becomes the text "null" instead of failing.
 * If encryptString returns null, the !! throws before any request is made.
 */
internal suspend fun AddUseLogLambda(
    apiInterface: ApiInterface,
    map: HashMap<String, Any>
) =
    apiInterface.addUseLog(
            // The JSON request is encrypted before it is sent as the body.
            SdkUtils.encryptString(
                Gson().toJson(
                    AddUseLogRequest(
                        code = map["code"].toString(),
                        version = map["version"].toString(),
                        phone_brand = map["phone_brand"].toString(),
                        phone_type = map["phone_type"].toString(),
                        system = map["system"].toString(),
                        resolution_ratio = map["resolution_ratio"].toString(),
                        network_type = map["network_type"].toString(),
                        duration = map["duration"].toString()
                    )
                ).also { Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$it") },
                "YOUR_ENCRYPTION_KEY"
            )!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
    )
