package app.remote

import app.category.CategoryResultCollector
import com.kq.bjmfdj.data.GnTheGetViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class DramaFlowLambda(private val viewModel : GnTheGetViewModel,private val pageIndex : Int, private val pageSize : Int, private val keyword : String, private val viewModel2 : GnTheGetViewModel, private val callbackRef : Ref.ObjectRef<*>) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        // The view models are swapped into CatchErrorLambda, so the retry goes through viewModel2
        // and the null post through viewModel.
        AppUtils.catchFlowErrors(AppUtils.requestFlow(viewModel, DramaPageRequest(pageIndex, pageSize, keyword)),CatchErrorLambda(viewModel2,viewModel,callbackRef,pageIndex,pageSize,keyword)).collect(CategoryResultCollector(1,viewModel,callbackRef))
    }
}
