package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.HotSearchBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects an answer for the get view model; kind 2 is the hot search: its man list goes to
 * hotSearchData and its female list to hotStoryData, as rows.
 */
class DJDetailJsWrapper(private val viewModel: GnTheGetViewModel, private val kind: Int) :
    FlowCollector<BaseResponse<out HotSearchBean>> {
    override suspend fun emit(value: BaseResponse<out HotSearchBean>) {
        // Other kinds ignore the answer.
        if (kind == 2) {
            // A missing answer or list posts null, not an empty list, so observers must accept
            // null.
            viewModel.hotSearchData.postValue(value.data?.man?.map(LinkItem::of))
            viewModel.hotStoryData.postValue(value.data?.female?.map(LinkItem::of))
        }
    }
}
