package app.category

import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.RecommendBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * One page of a category's dramas into the view model's LiveData for that category (key).
 */
class CategoryResultCollector(
    private val kind: Int,
    private val viewModel: GnTheGetViewModel,
    private val key: String,
) : FlowCollector<DJData<out List<RecommendBean>>> {
    override suspend fun emit(value: DJData<out List<RecommendBean>>) {
        // A missing data or list posts an empty success, not a failure. kind is not read.
        viewModel.getCategoryLiveData(key).postValue(Result.success(value.data?.list ?: emptyList()))
    }
}
