package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import util.catchFlowErrors

internal suspend fun ViewModelFlowLambda(myViewModel: GnThePostViewModel) {
    // Runs without loading UI; failures go to IGNORE_FIRST and results to goldBroadcastHandler.
    AppUtils.requestFlowWithLoading(
        myViewModel, showLoading = false,
        toLoadingPage = false,
        apiRequestBlock = { TreasureBroadcastLambda() }
    ).catchFlowErrors(::IGNORE_FIRST)
        .collect(::goldBroadcastHandler)
}
