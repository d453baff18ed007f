/*
 * Logs the user out by wrapping the view model's logout call in the AppUtils loading and error
 * helpers, then sends results to ResultCollector kind 0.
 */
package app.my

import androidx.fragment.app.FragmentActivity
import app.callback.ActionCallback
import app.crash.util.AppUtils
import com.kq.bjmfdj.ui.my.MyViewModel

// 退出登录
suspend fun MyViewModel.logoutFlow(activity: FragmentActivity) {

    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(this, false, false) {
        it.logout()
    }, ActionCallback(11, this))
        .collect(ResultCollector(0,this,activity))
}
