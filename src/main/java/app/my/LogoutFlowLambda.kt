package app.my

import androidx.fragment.app.FragmentActivity
import app.callback.ActionCallback
import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import com.kq.bjmfdj.ui.my.MyViewModel

// 退出登录
suspend fun MyViewModel.logoutFlow(activity: FragmentActivity) {

    // Errors go to callback kind 11; the result is handled by ResultCollector kind 0, which needs
    // this view model and the activity.
    requestFlowWithLoading(false, false) {
        logout()
    }.catchFlowErrors { ActionCallback(11, this)(it) }
        .collect(ResultCollector(0,this,activity))
}
