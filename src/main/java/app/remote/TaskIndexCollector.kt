/*
 * Requests one task by index with both loading flags off; errors go to taskIndexErrorHandler and
 * results to TaskIndexResultCollector with the index and 1.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun taskIndexCollector(model: GnThePostViewModel, index: Int) {
    val flow = AppUtils.requestFlowWithLoading(
        model,
        false,
        false,
        { api: ApiInterface -> taskByIndexFetcher(api, index) },
    )
    AppUtils.catchFlowErrors(flow, ConfigHolder.taskIndexErrorHandler).collect(TaskIndexResultCollector(index, 1))
}
