package app.remote

import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * Errors from the request flow go to postFlowErrorHandler; only successful emissions reach
 * durationHandler.
 */
suspend fun postFlowCollector(viewModel: GnThePostViewModel) {
    requestFlowWithLoading(viewModel, false, false) { api ->
        postFlowRequest(api)
    }.catchFlowErrors(postFlowErrorHandler)
        .collect(durationHandler)
}
