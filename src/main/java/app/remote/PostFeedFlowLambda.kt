package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils.catchFlowErrors
import app.crash.util.AppUtils.requestFlowWithLoading

/**
 * Runs the sign request through SignLambda despite the class name, with shared sign handlers.
 */
class PostFeedFlowLambda(private val viewModel: GnThePostViewModel) {
    suspend fun run() {
        viewModel.requestFlowWithLoading(false, false) { SignLambda().run(it) }
            .catchFlowErrors(ConfigHolder.signErrorHandler)
            .collect(ResponseCollector.signCollector)
    }
}
