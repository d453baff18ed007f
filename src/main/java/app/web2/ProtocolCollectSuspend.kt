/*
 * Requests the protocol of the given type through the view model and routes flow errors to an
 * ActionCallback. Each emitted value goes to a FlowCollectorAdapter until the flow completes.
 */
package app.web2

import app.callback.ActionCallback
import app.crash.util.AppUtils
import app.login2.FlowCollectorAdapter
import com.kq.bjmfdj.ui.setting.web.WebViewModel

suspend fun collectProtocol(viewModel: WebViewModel, protocolType: String) {

    val protocolFlow = AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(viewModel, false, false) {
            it.getProtocol(protocolType)
        },
        ActionCallback(12, viewModel),
    )
    protocolFlow.collect(FlowCollectorAdapter(2, viewModel))

}
