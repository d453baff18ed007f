package app.queue

import com.kq.bjmfdj.base.BaseViewModel

/** A request to run again later, and the view model it belongs to. */
class PendingTask {
    /**
     * Both are lateinit: reading either before it is set throws.
     */
    lateinit var task: Runnable
    lateinit var viewModel: BaseViewModel
}
