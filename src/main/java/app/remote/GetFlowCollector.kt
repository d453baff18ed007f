/*
 * Runs AdRequestTask(2, null) as a loading request, sends failures to the shared catch handler,
 * and collects through GetResultCollector.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnTheGetViewModel

suspend fun GnTheGetViewModel.getFlowCollector() {
    val dataFlow = AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(this, false, false,
            AdRequestTask(2, null)
        ), ConfigHolder.catchHandler
    )
    dataFlow.collect(GetResultCollector(this, 0))
}
