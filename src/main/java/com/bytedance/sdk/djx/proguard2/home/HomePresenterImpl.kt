/*
 * Keeps the feed's paging state (next page, whether more exists, whether a request is open) and
 * turns novel-SDK callbacks into calls on the attached view. Feed pages go to renderStories and
 * setHasMore. Category results go straight to showFeed and touch no paging state. Raw callback
 * data always passes through storiesOf first.
 */
package com.bytedance.sdk.djx.proguard2.home

import com.bytedance.sdk.djx.core.business.base.BaseContract
import com.bytedance.sdk.djx.core.log.T2WLog
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams

/**
 * Loads the home feed page by page and the recommend list of the selected category through the
 * novel SDK's service; a missing service (SDK not started) is reported as an error.
 */
class HomePresenterImpl : HomeContract.HomePresenter {
    private var view: HomeContract.HomeView? = null
    private var params: NovWidgetHomeParams? = null
    private var logger: T2WLog? = null

    private var page = 1
    private var hasMore = true
    private var loading = false

    override fun attachView(view: BaseContract.BaseView) {
        // A view of another type leaves view null, so later results are dropped.
        this.view = view as? HomeContract.HomeView
    }

    fun setParams(params: NovWidgetHomeParams) {
        this.params = params
    }

    fun setLogger(logger: T2WLog) {
        this.logger = logger
    }

    /**
     * Only reset() returns page to 1; loadStories(true) requests whatever page is current, so a
     * refresh from the top needs reset() first.
     */
    override fun reset() {
        page = 1
        hasMore = true
    }

    override fun loadStories(isRefresh: Boolean) {
        // One page at a time; a refresh starts over, a later page only while the last was full.
        if (loading || (!isRefresh && !hasMore)) return
        val service = NovSdk.service()
        if (service == null) {
            view?.showError()
            return
        }
        // Set before the request so a second call made while this one is open stops at the guard.
        loading = true
        service.requestStoryFeed(0, PAGE_SIZE, page, object : INovCallback {
            override fun onSuccess(data: Any?, others: DJXOthers?) {
                loading = false
                val list = storiesOf(data)
                // The page advances only on success, so after an error the same page is asked
                // again. A full page keeps paging on: 20 stories give hasMore true, 13 give false.
                page++
                hasMore = list.size >= PAGE_SIZE
                view?.renderStories(isRefresh, list)
                view?.setHasMore(hasMore)
            }

            override fun onError(error: DJXError?) {
                loading = false
                view?.showError()
            }
        })
    }

    override fun selectCategory(category: NovCategory?) {
        if (category == null) return
        val service = NovSdk.service()
        if (service == null) {
            view?.showError()
            return
        }
        service.requestStoryByCategory(category.id, 0, 1, RECOMMEND_SIZE, object : INovCallback {
            override fun onSuccess(data: Any?, others: DJXOthers?) {
                view?.showFeed(storiesOf(data))
            }

            override fun onError(error: DJXError?) {
                view?.showError()
            }
        })
    }

    /**
     * Anything that is not a list gives an empty list, and entries that are not NovStory are
     * dropped: [story, null, "x"] becomes [story].
     */
    private fun storiesOf(data: Any?): List<NovStory> {
        return (data as? List<*>)?.filterIsInstance<NovStory>() ?: emptyList()
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val RECOMMEND_SIZE = 9
    }
}
