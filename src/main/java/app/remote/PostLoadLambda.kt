package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.CoroutineScope

internal class PostLoadLambda(private val viewModel : GnThePostViewModel,private val adType:Int) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        // Claims the ad gold for adType; errors go to onFlowErrorB and the result is collected
        // with code 3.
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, AdGoldLambda(adType)),ConfigHolder.onFlowErrorB).collect(ResultCollector(viewModel,3))
    }
}
