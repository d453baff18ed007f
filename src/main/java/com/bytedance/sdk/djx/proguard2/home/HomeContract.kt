package com.bytedance.sdk.djx.proguard2.home

import com.bytedance.sdk.djx.core.business.base.BaseContract
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The novel home page: the presenter loads, the view shows.
 */
interface HomeContract {
    interface HomeView : BaseContract.BaseView {
        fun showError()

        // The feed list: a refresh replaces it, a later page is appended.
        fun renderStories(isRefresh: Boolean, list: List<NovStory>?)

        /**
         * In HomePresenterImpl, hasNext turns false once a page comes back shorter than its page
         * size.
         */
        fun setHasMore(hasNext: Boolean)

        // The recommend grid of the selected category.
        fun showFeed(list: List<NovStory>?)

        fun showCategories(categories: List<NovCategory>?)
    }

    interface HomePresenter : BaseContract.BasePresenter {
        fun reset()

        fun loadStories(isRefresh: Boolean)

        /**
         * In HomePresenterImpl, a null category is ignored and nothing is requested.
         */
        fun selectCategory(category: NovCategory?)
    }
}
