/*
 * Holds pending work as runnables, each paired with its view model, keeping at most one per
 * runnable class. The shared queue comes from queueLazy. enqueue ignores HTTP errors, replaces an
 * older task of the same class, posts a MessageEvent and clears the shared enabled flag.
 */
package app.queue

import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.MessageEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class PendingQueue {
    companion object {
        /**
         * PendingQueueFactory is the initializer, so the first access creates the queue with an
         * empty items list.
         */
        val queueLazy: Lazy<PendingQueue?> = lazy(PendingQueueFactory.instance)


        var enabled = true



    }
    /**
     * 待执行的task列表
     */
    lateinit var items: ArrayList<PendingTask>

    /**
     * 往自定义队列中添加task
     */
    fun enqueue(task: BaseViewModel, e: Throwable?, runnable: Runnable) {
        // Failures that are HttpException are not queued.
        if (e != null && e is HttpException) {
            return
        }
        var viewModel: PendingTask? = null
        // Tasks are matched by the runnable's class; a new runnable of the same class replaces the
        // older one, so each class appears at most once.
        for (item in items) {
            if (item.task.javaClass == runnable.javaClass) {
                viewModel = item
                break
            }
        }
        if (viewModel != null) {
            items.remove(viewModel)
        }
        PendingTask().apply {
            this.task = runnable
            this.viewModel = task
            items.add(this)
        }

        EventBus.getDefault().post(MessageEvent(11))
        // The flag is cleared after every successful enqueue.
        enabled = false
    }
}
