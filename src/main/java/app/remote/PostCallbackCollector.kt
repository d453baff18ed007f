/*
 * Requests the card task with both loading flags off; errors go to cardTaskErrorHandler and each
 * result goes to a LogCollector built with the callback and 0.
 */
package app.remote

import ads.RewardCallback
import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun postCallbackCollector(model: GnThePostViewModel, callback: RewardCallback) {
    val flow = AppUtils.requestFlowWithLoading(
        model,
        false,
        false,
        { it.cardTaskFetcher() },
    )
    AppUtils.catchFlowErrors(flow, ConfigHolder.cardTaskErrorHandler).collect(LogCollector(callback, 0))
}
