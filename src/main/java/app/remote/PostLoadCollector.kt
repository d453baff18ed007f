/*
 * Fetches the OAID key through the extension-style flow helpers, sends errors to
 * ConfigHolder.oaidKeyErrorHandler and collects results into a ResultCollector.
 */
package app.remote

import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun postLoadCollector(viewModel: GnThePostViewModel) {
    requestFlowWithLoading(viewModel, false, false) { api ->
        api.getOaidKey()
    }.catchFlowErrors(ConfigHolder.oaidKeyErrorHandler)
        .collect(ResultCollector(viewModel, 2))
}
