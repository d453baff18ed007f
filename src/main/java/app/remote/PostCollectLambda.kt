/*
 * Runs divideTask114 through a loading flow on the view model. Errors go to ActionCallback with 14
 * and results go to FlowCollectorAdapter with 5, and both share the dispatch handler.
 */
package app.remote

import app.callback.ActionCallback
import app.crash.util.AppUtils
import app.dispatch.DispatchHandler
import app.login2.FlowCollectorAdapter
import com.kq.bjmfdj.data.GnThePostViewModel

internal class PostCollectLambda(private val viewModel : GnThePostViewModel,private val dispatchable: DispatchHandler) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, DivideTaskLambda()),ActionCallback(14, dispatchable)).collect(FlowCollectorAdapter(5, dispatchable))
    }
}
