package app.remote

import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * postFlag and callBackUrl are passed unchanged to postQueryRequest; failures go to
 * postQueryErrorHandler, not cashOutHandler.
 */
suspend fun postQueryCollector(viewModel: GnThePostViewModel, postFlag: Int, callBackUrl: String) {
    requestFlowWithLoading(viewModel, false, false) { api ->
        postQueryRequest(api, postFlag, callBackUrl)
    }.catchFlowErrors(postQueryErrorHandler).collect(cashOutHandler)
}
