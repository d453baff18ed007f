package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The request is made through viewModel1, while errors are mapped to viewModel2.
 */
internal class DualViewModelLambda(private val viewModel1: GnThePostViewModel,private val viewModel2: GnThePostViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel1, false, false, UserInfoLambda()),UserFlowMapper(viewModel2,2)).collect(AdHost)
    }
}
