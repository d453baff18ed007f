/*
 * Wraps postFlowRequest in AppUtils' loading flow with both flags false, catches errors with
 * postFlowErrorHandler and collects into durationHandler.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun postFlowCollector(viewModel: GnThePostViewModel) {
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { api ->
        postFlowRequest(api)
    }, postFlowErrorHandler)
        .collect(durationHandler)
}
