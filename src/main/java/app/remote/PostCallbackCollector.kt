package app.remote

import ads.RewardCallback
import app.crash.util.AppUtils
import app.crash.util.AppUtils.catchErrorLog
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * Fetches card task 2 silently and hands the result to the reward callback through LogCollector.
 */
suspend fun postCallbackCollector(model: GnThePostViewModel, callback: RewardCallback) {
    val fetcher = CardTaskFetcher(2)
    val flow = AppUtils.requestFlowWithLoading(
        returnResult = false,
        showLoading = false,
        fetcher = fetcher,
        viewModel = model,
    )
    flow.catchErrorLog(ConfigHolder.cardTaskErrorHandler).collect(LogCollector(callback, 0))
}
