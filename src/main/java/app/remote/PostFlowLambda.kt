/*
 * Requests a page for a category and a keyword with loading, handles errors with
 * ConfigHolder.onFlowErrorA, and collects the results into ResultCollector with 1.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

internal class PostFlowLambda(private val viewModel : GnThePostViewModel,private val category:String, private val keyword:String) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, PostPageRequest(category, keyword)),ConfigHolder.onFlowErrorA).collect(ResultCollector(viewModel,1))
    }
}
