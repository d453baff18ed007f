/*
 * Loads hot search data: getViewModelFlow launches GetViewModelFlowLambda in viewModelScope, which
 * runs HotSearchLambda in a request flow, passes TaskStateBinder to catchFlowErrors and collects
 * into DJDetailJsWrapper.
 */
package app.remote

import androidx.lifecycle.viewModelScope
import com.kq.bjmfdj.data.GnTheGetViewModel
import app.crash.util.AppUtils
import app.welfare.TaskStateBinder
import kotlinx.coroutines.launch

class GetViewModelFlowLambda(
    private val viewModel: GnTheGetViewModel,
    private val secondViewModel: GnTheGetViewModel,
) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false) { HotSearchLambda().run(it) },
            TaskStateBinder(2, secondViewModel, viewModel))
            .collect(DJDetailJsWrapper(viewModel, 2))
    }
}

/** The search page's hot lists (getHotSearch), into hotSearchData and hotStoryData. */
fun GnTheGetViewModel.getViewModelFlow() {
    // Both constructor slots get the same view model.
    viewModelScope.launch { GetViewModelFlowLambda(this@getViewModelFlow, this@getViewModelFlow).run() }
}
