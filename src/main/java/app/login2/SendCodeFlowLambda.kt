/*
 * Asks the server to send a verification code to a phone number. codeType and phone are put into a
 * CodeRequest, encrypted and posted to sendCode. Errors post false to sendCodeResult, and
 * responses are handed to FlowCollectorAdapter.
 */
package app.login2

import com.kq.bjmfdj.ui.login.CodeRequest
import com.kq.bjmfdj.ui.login.LoginViewModel
import android.util.Log
import app.crash.util.AppUtils
import app.crypto.SdkUtils
import app.helper.CalendarHelper
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SendCodeFlowLambda(
    val viewModel: LoginViewModel,
    val codeType: Int?,
    val phone: String
) {
    suspend operator fun invoke() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, true) { apiService ->
            val encryptStr = SdkUtils.encryptString(
                Gson().toJson(CodeRequest(codeType.toString(), phone)).apply {
                    Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$this")
                }, "YOUR_ENCRYPTION_KEY"
            )

            val requestBody =
                encryptStr!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
            apiService.sendCode(requestBody)
        }) {
            viewModel.sendCodeResult.postValue(false)
            // A null cause or message counts as length 0, so a toast appears only for a non-empty
            // message.
            if (it.cause?.message?.length?:0 > 0) {
                CalendarHelper.shared.showToast(it.cause?.message.toString())
            }
        }.collect(FlowCollectorAdapter(0, viewModel))
    }
}
