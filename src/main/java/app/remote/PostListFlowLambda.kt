/*
 * Requests the user's money through UserMoneyLambda in a request flow, routes failures to
 * ConfigHolder.userMoneyErrorHandler and collects responses with
 * ResponseCollector.userMoneyCollector.
 */
package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils

class PostListFlowLambda(private val viewModel: GnThePostViewModel) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, UserMoneyLambda()),
            ConfigHolder.userMoneyErrorHandler)
            .collect(ResponseCollector.userMoneyCollector)
    }
}
