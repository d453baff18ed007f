package app.remote

import com.kq.bjmfdj.data.GnTheGetViewModel

/**
 * Loads a category page again; CatchErrorLambda queues it when the load failed. (Kind 0 of
 * DramaHistoryRunnable, whose other kind waits for the drama SDK.)
 */
internal class CategoryRetryRunnable(
    private val pageSize: Int,
    private val page: Int,
    private val viewModel: GnTheGetViewModel,
    private val categoryIds: String,
) : Runnable {
    /**
     * Asks again with the failed load's page size, page and category ids, so exactly that page is
     * retried.
     */
    override fun run() {
        viewModel.loadCategories(pageSize, page, categoryIds)
    }
}
