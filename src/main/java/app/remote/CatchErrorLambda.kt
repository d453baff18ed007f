/*
 * Handles a failed category request by queuing a retry of the same page, size and keyword, then
 * posting null to the category LiveData for the key.
 */
package app.remote

import app.queue.PendingQueue
import com.kq.bjmfdj.data.GnTheGetViewModel

internal class CatchErrorLambda(private val viewModel : GnTheGetViewModel,private val viewModel2 : GnTheGetViewModel,private val key : String,private val pageIndex : Int, private val pageSize : Int, private val keyword : String) :
    Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        // Only the throwable's cause is queued, not the throwable itself; the !! calls throw if
        // the queue value or the throwable is null.
        PendingQueue.queueLazy.value!!.enqueue(viewModel,throwable!!.cause, CategoryRetryRunnable(pageIndex, pageSize, viewModel, keyword))
        viewModel2.getCategoryLiveData(key).postValue(null)
    }
}
