/*
 * Fetches the money log for one category, sends errors to the shared category handler, and
 * collects results keyed by category id.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun GnThePostViewModel.categoryLogCollector(categoryId: Int) {
    val dataFlow = AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(this, false, false,
            { it.getMoneyLog(200, 1, categoryId) }
        ), ConfigHolder.categoryErrorHandler
    )
    dataFlow.collect(CategoryResultCollector(categoryId, 0))
}
