package app.my

import android.util.Log
import app.callback.ActionCallback
import app.crypto.SdkUtils
import qa.Callback2
import app.login2.FlowCollectorAdapter
import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import com.google.gson.Gson
import com.kq.bjmfdj.data.UserFeedback
import com.kq.bjmfdj.ui.my.MyViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

// 意见反馈
suspend fun MyViewModel.collectFeedbackFlow(feedback: UserFeedback, cb: Callback2) {
    // The feedback is sent as encrypted text, not JSON; failures go to callback kind 10, results
    // to adapter kind 1.
    requestFlowWithLoading(false, false) {
        val jsonStr = Gson().toJson(feedback)
        Log.i("Z okhttp.OkHttpClient", "请求参数加密前：${jsonStr}")

        val enStr = SdkUtils.encryptString(jsonStr, "YOUR_ENCRYPTION_KEY")
        // A null result from encryptString throws here, before any request is sent.
        val requestBody = enStr!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
        feedback(
            requestBody
        )
    }.catchFlowErrors(ActionCallback(10,cb))
        .collect(FlowCollectorAdapter(1,cb))
}
