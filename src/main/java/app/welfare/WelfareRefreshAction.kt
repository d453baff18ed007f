package app.welfare

import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder

class WelfareRefreshAction(private val receiver: WelfarePresenter) : () -> Unit {

    /**
     * Fires the task request and then the refresh request; neither result is awaited here.
     */
    override fun invoke() {
        val viewModel = ViewModelHolder.postViewModel

        // Each call launches its request in the view model's scope
        GoldTaskHelper.runRefreshAll(viewModel)
        GoldTaskHelper.runPost(viewModel)
    }
}
