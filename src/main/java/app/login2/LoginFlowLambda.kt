/*
 * Logs a user in through an encrypted network call and reports the outcome on loginResult. Phone,
 * password, invite code and login type are serialized to JSON, encrypted and sent as a text
 * request body to apiService.login. Errors raised inside the flow are sent to the handler passed
 * to catchFlowErrors, which posts false. Responses reach the collect block: code 1 saves the
 * token, posts true and starts a background save of the response through ConfigFlags, while any
 * other code posts false and shows the server message.
 */
package app.login2

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.kq.bjmfdj.data.LoginResponEntity
import com.kq.bjmfdj.ui.login.LoginRequest
import com.kq.bjmfdj.ui.login.LoginViewModel
import com.kq.bjmfdj.utils.UserSPUtils
import app.crash.util.AppUtils
import app.crypto.SdkUtils
import ads.SplashState
import io.reactivex.Single
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LoginFlowLambda(
    val viewModel: LoginViewModel,
    val phone: String,
    val password: String,
    val inviteCode: String,
    val loginType: Int,
    val activity: FragmentActivity

) {
    suspend operator fun invoke() {
        // The first lambda builds and sends the request using the apiService it is given. The
        // second lambda handles errors caught in the flow, so collect only sees responses that
        // arrived.
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, true) { apiService ->
            val encryptStr = SdkUtils.encryptString(
                Gson().toJson(LoginRequest(phone, password, inviteCode, loginType)).apply {
                    Log.i("Z okhttp.OkHttpClient", "请求参数加密前：")
                }, "YOUR_ENCRYPTION_KEY"
            )

            val requestBody =
                encryptStr!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
            apiService.login(requestBody)
        }) {
            Log.e("zwt", "login --> catchError = ${it.cause?.message}")
            viewModel.loginResult.postValue(false)
        }.collect {
            // Only code 1 counts as success; every other code falls through to the else branch.
            when (it.code) {
                1 -> {
                    (it.data as LoginResponEntity?)?.let { data ->
                        if (data.is_register == 1 && SplashState.instance.value.loaded) {
                            AppLog.onEventV3("grown_attribution_event_register")
                        }
                    }
                    // If data is null, null is passed on as the token.
                    UserSPUtils.saveUserToken((it.data as LoginResponEntity?)?.token)
                    Log.e("zwt", "login --> 登录成功")
                    viewModel.loginResult.postValue(true)
                    // true is posted before this save is started, so the UI learns of the login
                    // before the local save ends. The save's result goes only to
                    // LocalDataCallbacks.
                    viewModel.viewModelScope.launch {
                        val downLoadObservable =
                            Single.fromCallable(ConfigFlags(activity, it.data as LoginResponEntity?))
                        AppUtils.subscribeIoObserveMain(downLoadObservable)
                            .subscribe(
                                LocalDataCallbacks.saveSuccess,
                                LocalDataCallbacks.saveError
                            )
                    }
                }
                else -> {
                    Log.e("zwt", "login --> 登录错误 ${it.msg}")
                    viewModel.loginResult.postValue(false)
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
