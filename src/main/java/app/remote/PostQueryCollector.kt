/*
 * Passes postFlag and callBackUrl to postQueryRequest inside the loading flow, sends failures to
 * postQueryErrorHandler and collects results into cashOutHandler.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun postQueryCollector(viewModel: GnThePostViewModel, postFlag: Int, callBackUrl: String) {
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { api ->
        postQueryRequest(api, postFlag, callBackUrl)
    }, postQueryErrorHandler).collect(cashOutHandler)
}
