package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils.catchFlowErrors
import app.crash.util.AppUtils.requestFlowWithLoading

/**
 * Runs the user money request as a flow, sending failures and results to shared handlers in
 * ConfigHolder and ResponseCollector.
 */
class PostListFlowLambda(private val viewModel: GnThePostViewModel) {
    suspend fun run() {
        viewModel.requestFlowWithLoading(false, false) { UserMoneyLambda().run(it) }
            .catchFlowErrors(ConfigHolder.userMoneyErrorHandler)
            .collect(ResponseCollector.userMoneyCollector)
    }
}
