package app.remote

import app.crash.util.AppUtils
import app.crash.util.AppUtils.catchErrorLog
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * The index selects the endpoint and is also passed to the result collector, so both must agree on
 * the same value.
 */
suspend fun taskIndexCollector(model: GnThePostViewModel, index: Int) {
    val flow = AppUtils.requestFlowWithLoading(
        returnResult = false,
        showLoading = false,
        fetcher = { api: ApiInterface -> taskByIndexFetcher(api, index) },
        viewModel = model,
    )
    flow.catchErrorLog(ConfigHolder.taskIndexErrorHandler).collect(TaskIndexResultCollector(index, 1))
}
