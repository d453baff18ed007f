package app.remote

import com.kq.bjmfdj.data.GnTheGetViewModel
import app.crash.util.AppUtils.catchFlowErrors
import app.crash.util.AppUtils.requestFlowWithLoading
import app.welfare.TaskStateBinder

/**
 * The request runs on viewModel; secondViewModel is used only by the error binder.
 */
class GetViewModelFlowLambda(
    private val viewModel: GnTheGetViewModel,
    private val secondViewModel: GnTheGetViewModel,
) {
    suspend fun run() {
        // Code 2 is passed to both the binder and the collector.
        viewModel.requestFlowWithLoading(false, false) { HotSearchLambda().run(it) }
            .catchFlowErrors(TaskStateBinder(2, secondViewModel, viewModel))
            .collect(DJDetailJsWrapper(viewModel, 2))
    }
}
