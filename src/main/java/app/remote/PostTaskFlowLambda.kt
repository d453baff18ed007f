/*
 * Fetches all tasks through AllTaskLambda in a request flow, sends failures to
 * ConfigHolder.allTaskErrorHandler and hands responses to a NativeAdWrapper around the given
 * RewardCallback.
 */
package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import ads.RewardCallback

class PostTaskFlowLambda(
    private val viewModel: GnThePostViewModel,
    private val task: RewardCallback,
) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { AllTaskLambda().run(it) },
            ConfigHolder.allTaskErrorHandler)
            .collect(NativeAdWrapper(task, 2))
    }
}
