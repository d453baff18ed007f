package app.welfare

import app.remote.ViewModelHolder
import app.remote.postRefreshFlow
import app.remote.postTaskFlow

class WelfareRefreshAction(private val receiver: WelfarePresenter) : () -> Unit {

    /**
     * Fires the task request and then the refresh request; neither result is awaited here.
     */
    override fun invoke() {
        val viewModel = ViewModelHolder.postViewModel

        // Each call launches its request in the view model's scope
        viewModel.postTaskFlow()
        viewModel.postRefreshFlow()
    }
}
