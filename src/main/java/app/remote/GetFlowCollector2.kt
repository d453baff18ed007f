package app.remote

import app.crash.util.AppUtils
import app.crash.util.AppUtils.catchErrorLog
import com.kq.bjmfdj.data.GnTheGetViewModel

/**
 * Loads category 2 without a loading indicator; errors go to the category handler before
 * collection.
 */
suspend fun getFlowCollector2(model: GnTheGetViewModel) {
    val fetcher = CategoryRequest(2)
    val flow = AppUtils.requestFlowWithLoading(
        returnResult = false,
        showLoading = false,
        fetcher = fetcher,
        viewModel = model,
    )
    flow.catchErrorLog(ConfigHolder.categoryErrorHandler).collect(ModelFlowCollector(model, 1))
}
