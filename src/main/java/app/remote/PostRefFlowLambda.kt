/*
 * Sends the order notification from CashOutNotifyLambda in a request flow; failures go to an
 * ActionCallback and responses to a NativeAdWrapper, both built around the same RewardCallback,
 * and orderNoRef is read only when the request runs.
 */
package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import app.callback.ActionCallback
import ads.RewardCallback
import kotlin.jvm.internal.Ref

class PostRefFlowLambda(
    private val viewModel: GnThePostViewModel,
    private val orderNoRef: Ref.ObjectRef<String>,
    private val task: RewardCallback,
) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { CashOutNotifyLambda(orderNoRef).run(it) },
            ActionCallback(15, task))
            .collect(NativeAdWrapper(task, 3))
    }
}
