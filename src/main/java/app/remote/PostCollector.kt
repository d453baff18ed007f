/*
 * Calls subscribeTask as a loading request; the error callback and the result collector both get
 * the caller's DispatchAdapter, so outcomes return through it.
 */
package app.remote

import app.crash.util.AppUtils
import app.delegate.DispatchAdapter
import app.callback.ActionCallback
import app.login2.FlowCollectorAdapter
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun GnThePostViewModel.postCollector(collector: DispatchAdapter) {
    val dataFlow = AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(this, false, false,
            { it.subscribeTask() }
        ), ActionCallback(13, collector)
    )
    dataFlow.collect(FlowCollectorAdapter(4, collector))
}
