/*
 * Sends an account-destroy request for one phone number, encrypted in the same way as login, and
 * reports the result on logoutResult. The error handler and any response code other than 1 post
 * false, and non-1 codes also show the server message. On code 1 it posts true, then runs
 * LoginCallable with mode 1 on an Rx Single whose result goes to the delete callbacks.
 */
package app.login2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.kq.bjmfdj.ui.login.LoginRequest
import com.kq.bjmfdj.ui.login.LoginViewModel
import android.util.Log
import app.crash.util.AppUtils
import app.helper.CalendarHelper
import com.google.gson.Gson
import app.crypto.SdkUtils
import io.reactivex.Single
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LogoutFlowLambda(
    val viewModel: LoginViewModel,
    val phone: String,
    val activity: FragmentActivity
) {
    suspend operator fun invoke() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { apiService ->
            val encryptStr = SdkUtils.encryptString(
                Gson().toJson(LoginRequest(phone)).apply {
                    Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$this")
                }, "YOUR_ENCRYPTION_KEY"
            )

            val requestBody =
                encryptStr!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
            apiService.destroy(requestBody)
        }) {
            // false is posted before logging, so observers are told even if the cause has no
            // message.
            viewModel.logoutResult.postValue(false)
            Log.e("zwt", "logout --> catchError = ${it.cause?.message}")
        }.collect {
            when (it.code) {
                1 -> {
                    viewModel.logoutResult.postValue(true)
                    viewModel.viewModelScope.launch {
                        // LoginCallable receives the application context, not the activity.
                        val deleteObservable = Single.fromCallable(LoginCallable(activity.applicationContext, 1))
                        AppUtils.subscribeIoObserveMain(deleteObservable)
                            .subscribe(
                                LocalDataCallbacks.deleteSuccess,
                                LocalDataCallbacks.deleteError
                            )
                    }
                }
                else -> {
                    CalendarHelper.shared.showToast(it.msg)
                    viewModel.logoutResult.postValue(false)
                }
            }
        }

    }
}
