package androidx.fragment.app

import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * Fetches the signed-in user again; LoginErrorHandler queues it when the request failed.
 */
class c(
    private val activity: FragmentActivity,
    private val viewModel: GnThePostViewModel,
    private val token: String,
    private val isLogin: Boolean,
) : Runnable {
    override fun run() {
        // Retries with the same token and login flag it was queued with.
        viewModel.checkCode(token, activity, isLogin)
    }
}
