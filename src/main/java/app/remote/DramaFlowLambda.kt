/*
 * Runs a paged drama request for a keyword as a flow, sends any error to CatchErrorLambda, and
 * collects the results into a CategoryResultCollector for the key.
 */
package app.remote

import app.category.CategoryResultCollector
import com.kq.bjmfdj.data.GnTheGetViewModel
import app.crash.util.AppUtils

internal class DramaFlowLambda(private val viewModel : GnTheGetViewModel,private val pageIndex : Int, private val pageSize : Int, private val keyword : String, private val viewModel2 : GnTheGetViewModel, private val key : String) {
    suspend fun run() {
        // CatchErrorLambda gets viewModel2 as the owner of the retry and viewModel as the owner of
        // the LiveData, the reverse of this class's parameter order.
        AppUtils.catchFlowErrors(AppUtils.requestFlow(viewModel, DramaPageRequest(pageIndex, pageSize, keyword)),CatchErrorLambda(viewModel2,viewModel,key,pageIndex,pageSize,keyword)).collect(CategoryResultCollector(1,viewModel,key))
    }
}
