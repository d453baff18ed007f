/*
 * Puts the order number from the shared reference into a CashOutResult, serializes it with Gson,
 * encrypts the JSON with SdkUtils and posts it as a text body to orderNotify, returning that
 * response.
 */
package app.remote

import android.util.Log
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.CashOutResult
import app.crypto.SdkUtils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

// Sends the encrypted order number to the order notification endpoint.
class CashOutNotifyLambda(private val orderNoRef: Ref.ObjectRef<String>) {
    suspend fun run(api: ApiInterface): BaseResponse<Any>? {
        val cashOutResult = CashOutResult()
        // The reference is read when run executes, so an order number stored after construction is
        // the one sent.
        cashOutResult.order_no = orderNoRef.element
        val data = Gson().toJson(cashOutResult)
        Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$data")
        val encryptString = SdkUtils.encryptString(data, "YOUR_ENCRYPTION_KEY")
        val mediaType = "application/text; charset=utf-8".toMediaTypeOrNull()
        // A null from encryptString throws here, before any request is made.
        val requestBody = encryptString!!.toRequestBody(mediaType)
        Log.i("zwt", "onResp orderNotify order_no = ${orderNoRef.element}")
        return api.orderNotify(requestBody)
    }
}
