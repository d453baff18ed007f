package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one post page for category and keyword without the loading UI, with errors going to
 * onFlowErrorA.
 */
internal class PostFlowLambda(private val viewModel : GnThePostViewModel,private val category:String, private val keyword:String) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        // Both false flags passed to requestFlowWithLoading keep the loading indicator off for
        // this request.
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, PostPageRequest(category, keyword)),ConfigHolder.onFlowErrorA).collect(ResultCollector(viewModel,1))
    }
}
