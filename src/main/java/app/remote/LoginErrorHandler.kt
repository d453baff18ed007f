package app.remote

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.kq.bjmfdj.data.GnThePostViewModel
import app.queue.PendingQueue
import app.storage.KeyValueStore

// Handles a failed user info request: queues a retry, resets the login state,
// then either requests a new code or clears the stored token.
class LoginErrorHandler(
    private val viewModel: GnThePostViewModel,
    private val isLogin: Boolean,
    private val postViewModel: GnThePostViewModel,
    private val token: String,
    private val activity: FragmentActivity,
) : (Throwable) -> Unit {
    /**
     * The retry is queued first, with the underlying cause rather than the wrapper error.
     */
    override fun invoke(error: Throwable) {
        PendingQueue.queueLazy.value!!.enqueue(
            viewModel,
            error.cause,
            androidx.fragment.app.c(activity, viewModel, token, isLogin)
        )
        Log.i("zwt", "getLoginUser --> 获取用户信息  ${error.cause?.message} ,isLogin = $isLogin")
        // postValue is asynchronous, so observers see the cleared loading and auth state later,
        // not before the branch below.
        postViewModel.isLoading.postValue(false)
        postViewModel.userAuthState.postValue(null)
        // A logged-in user gets a new code request; otherwise only the stored token is removed.
        if (isLogin) {
            postViewModel.requestCode(token, activity, true, ConfigHolder.requestCodeCallback)
        } else {
            KeyValueStore.getInstance("").remove("saveUserToken")
        }
    }
}
