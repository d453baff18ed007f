package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import app.network.catchFlowErrors

internal suspend fun ViewModelFlowLambda(myViewModel: GnThePostViewModel) {
    // Runs without loading UI; failures are logged and the latest wins go to treasureBroadcast.
    AppUtils.requestFlowWithLoading(
        myViewModel, showLoading = false,
        cancelable = false,
        request = { it.treasureBroadcast() }
    ).catchFlowErrors(FlowErrorLog("treasureBroadcast"))
        .collect { GoldTaskHelper.treasureBroadcast.postValue(it.data?.list) }
}
