package app.remote

import app.queue.PendingQueue
import com.kq.bjmfdj.data.GnTheGetViewModel
import kotlin.jvm.internal.Ref

/**
 * Retries the category load for the same page, and signals failure to observers.
 */
internal class CatchErrorLambda(private val viewModel : GnTheGetViewModel,private val viewModel2 : GnTheGetViewModel,private val callbackRef : Ref.ObjectRef<*>,private val pageIndex : Int, private val pageSize : Int, private val keyword : String) :
    Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        // The retry queue receives the cause rather than the throwable; a null throwable throws
        // here.
        PendingQueue.queueLazy.enqueue(viewModel,throwable!!.cause, DramaHistoryRunnable(pageIndex, pageSize, 0, viewModel, keyword))
        // Posting null ends the pending category load for this key.
        viewModel2.getCategoryLiveData(callbackRef.element as String).postValue(null)
    }
}
