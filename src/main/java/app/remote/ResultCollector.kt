package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.flow.FlowCollector
import shared.thePostLiveData

/**
 * Collects the answers of the post view model's small reports: kind 0 a view log (nothing comes
 * back), kind 2 the OAID key (to shared.thePostLiveData), kind 3 the gold of an upgrade ad
 * (NextAward, to GoldTaskHelper.adGoldLive).
 */
class ResultCollector(private val viewModel: GnThePostViewModel, private val kind: Int) :
    FlowCollector<BaseResponse<out Any?>> {
    override suspend fun emit(value: BaseResponse<out Any?>) {
        // Kind 0 posts nothing because a view log's answer carries no data. Any kind other than 2
        // or 3 is ignored as well.
        when (kind) {
            // value.data must be a String or null, or this cast throws.
            2 -> thePostLiveData.postValue(value.data as String?)
            3 -> GoldTaskHelper.adGoldLive.postValue(value.data)
        }
    }
}
