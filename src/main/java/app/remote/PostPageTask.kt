package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one page of the treasure log (task/treasureLog) into GoldTaskHelper.resultLive and its
 * total into counter; a failure posts null, which ends the dialog's loading too.
 */
class PostPageTask(private val model: GnThePostViewModel, private val page: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = AppUtils.requestFlowWithLoading(model, false, false) { TreasureLogLambda(it, page) }
        AppUtils.catchFlowErrors(flow) {
            FlowErrorLog("treasureLog").invoke(it)
            GoldTaskHelper.resultLive.postValue(null)
        }.collect {
            // Set before the list is posted, so a resultLive observer reads this page's total; a
            // missing count is 0.
            GoldTaskHelper.counter = it.data?.count ?: 0
            // Posts a new ArrayList copy of the page; a missing list posts null, the same as a
            // failure.
            GoldTaskHelper.resultLive.postValue(it.data?.list?.let { list -> ArrayList(list) })
        }
    }
}
