package app.remote

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel
import app.welfare.factory.LoginEvent
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import login.LoginManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

/*
 * The account flows of GnThePostViewModel: the signed-in user, the device login and the usage
 * report.
 */

/**
 * Fetches the signed-in user and shows it on the post view model; a failure goes to
 * LoginErrorHandler, which logs in again (isLogin) or drops the stored token.
 */
internal suspend fun LoginFlowCollector(
    viewModel: GnThePostViewModel,
    postViewModel: GnThePostViewModel,
    isLogin: Boolean,
    token: String,
    activity: FragmentActivity,
) {
    // Loading hidden, not cancelable. On failure the collect block is skipped and
    // LoginErrorHandler takes over.
    AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(viewModel, false, false, UserInfoLambda()),
        LoginErrorHandler(viewModel, isLogin, postViewModel, token, activity)
    ).collect {
        val user = it.data
        // Posted for every answer, null included, before the type check.
        postViewModel.userAuthState.postValue(user)
        // type "1" is a user who logged in with a phone; any other is the device's guest account,
        // which the My tab shows as logged out
        if (user != null && user.type == "1") {
            // An empty nickname falls back to the account.
            postViewModel.codeText.postValue(user.nickname.ifEmpty { user.account })
            // An empty avatar posts null instead of an empty URL.
            postViewModel.pageState.postValue(user.avatar.ifEmpty { null })
            postViewModel.authResult.postValue(user.str)
            postViewModel.phoneNumber.postValue(user.account)
        }
        // isLoading is the "a phone user is logged in" flag that the My tab's profile entries read
        postViewModel.isLoading.postValue(user?.type == "1")
        // on a start with a stored token the screens learn here how the user is logged in
        val event = if (user?.type == "1") LoginEvent.UserLogin else LoginEvent.DevLogin
        // Posts only when the user is known and LoginManager holds another login kind, so a
        // repeated answer sends no second event; 3 marks a user login, 4 a device login.
        if (user != null && LoginManager.instance.login != event) {
            EventBus.getDefault().post(MessageEvent(if (event == LoginEvent.UserLogin) 3 else 4))
        }
    }
}

/**
 * Logs this device in with its user code (AppUtils.getUserCode), keeps the token the server gives
 * and hands it to callBack; requestCode's guard against repeats is lifted when the flow ends.
 */
internal suspend fun LoginFlowLambda(
    viewModel: GnThePostViewModel,
    code: String,
    postViewModel: GnThePostViewModel,
    refetch: Boolean,
    activity: Activity,
    callBack: (String) -> Unit,
) {
    // refetch is passed as cancelable. onCompletion runs on success, failure and cancellation
    // alike, so isSubmitting is always cleared.
    AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(viewModel, false, refetch) { api ->
            api.login(encryptedBody(mapOf("code" to code)))
        }.onCompletion { postViewModel.isSubmitting = false },
        FlowErrorLog("login")
    ).collect {
        // A missing token is saved and handed to callBack as an empty string.
        val token = it.data?.token ?: ""
        Log.i("zwt", "login --> 设备登录成功")
        // Saved before event 4 is posted, so screens that react to it find the new token stored.
        UserSPUtils.saveUserToken(token)
        // the device's guest account: no user shows, and the screens refresh for a device login
        postViewModel.codeText.postValue("")
        postViewModel.pageState.postValue(null)
        postViewModel.authResult.postValue(null)
        EventBus.getDefault().post(MessageEvent(4))
        // Runs last, after the token is stored and the event posted.
        callBack(token)
    }
}

/**
 * Reports the app's use (log/addUseLog); on failure CatchErrorExitLambda logs, and closes the
 * app when isExit.
 */
internal suspend fun UsageUploadTask(
    viewModel: GnThePostViewModel,
    map: HashMap<String, Any>,
    isExit: Boolean,
) {
    // collect() with no action only runs the request; the answer is dropped.
    AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(viewModel, false, false) { AddUseLogLambda(it, map) },
        CatchErrorExitLambda(isExit)
    ).collect()
}
