package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnTheGetViewModel

/**
 * Loads the recommended dramas (the theater tab that is not paged) into the category LiveData of
 * categoryIds; a failure posts null, as a failed page load does.
 */
internal class NetworkFlowCollector(
    private val viewModel: GnTheGetViewModel,
    private val viewModel2: GnTheGetViewModel,
    private val categoryIds: String,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        // viewModel makes the request, and viewModel2 holds the LiveData the result goes to.
        AppUtils.catchFlowErrors(AppUtils.requestFlow(viewModel) { RecommendLambda().run(it) }) {
            FlowErrorLog("getRecommend").invoke(it)
            viewModel2.getCategoryLiveData(categoryIds).postValue(null)
        }.collect {
            // A missing list becomes success with an empty list, the same as an empty category.
            viewModel2.getCategoryLiveData(categoryIds).postValue(Result.success(it.data?.list ?: emptyList()))
        }
    }
}
