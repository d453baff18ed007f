/*
 * Holds the search fragment's state and runs searches for the current tab type. search picks a
 * backend by type: short dramas go through a SearchRequest run on the AppConfig worker, and other
 * types go through the NovSdk story search. In both cases a SearchResultCallback later updates the
 * adapter, page and loading flag on this controller, and it calls showState for first pages. mOwn,
 * the adapter and the binding must be set before search or showState runs.
 */
package app.search

import android.view.View
import ads.AppConfig
import ads.AppServices
import ads.ContentType
import app.ads.AdEventDispatcher
import app.callback3.CardActions
import app.request.SearchRequest
import app.text.TextFormatter
import util.ResourceHelper
import com.bytedance.sdk.nov.api.NovSdk
import com.kq.bjmfdj.databinding.FragmentSearchBinding
import com.kq.bjmfdj.ui.search.SearchFragment
import com.kq.bjmfdj.ui.search.SearchResultListAdapter

class SearchController {

    lateinit var mOwn: SearchFragment
    lateinit var mSearchResultAdapter: SearchResultListAdapter
    lateinit var binding: FragmentSearchBinding
    /**
     * Set true when a search starts and cleared by SearchResultCallback on both success and error.
     */
    var loading: Boolean = false
    var type: ContentType? = null
    var page: Int = 0
    var keyword: String? = null

    fun showState(listEmpty: Boolean) {
        var typeName = "小说"
        // An empty list shows the empty layout and text and hides the suggestions.
        if (listEmpty) {
            binding.emptyLayout.setVisibility(View.VISIBLE)
            binding.emptyText.setVisibility(View.VISIBLE)
            if (type == ContentType.DJ) {
                typeName = "短剧"
            }
            binding.suggestLayout.setVisibility(View.GONE)
        } else {
            binding.resultLayout.setVisibility(View.VISIBLE)
            binding.emptyLayout.setVisibility(View.GONE)
            binding.emptyText.setVisibility(View.GONE)
            binding.suggestLayout.setVisibility(View.GONE)
            if (type == ContentType.DJ) {
                typeName = "短剧"
            }
        }
        // The same label fills both placeholders of the resource format, whether or not the list
        // is empty.
        val format = ResourceHelper.getString(2131886687)
        TextFormatter.setFormattedText(arrayOf<Any>(typeName, typeName), 2, format, "format(...)", binding.emptyText)
    }

    fun search(page: Int, keyword: String, refresh: Boolean) {
        // type is recorded here so that showState labels the results by the tab that was searched.
        type = mOwn.mCurTabType
        loading = true
        if (mOwn.mCurTabType == ContentType.DJ) {
            val services = AppServices.lazyInstance
            val shortManager = AppServices.instance
            val listener = SearchResultCallback(page, this, refresh, 0)
            val managers = AppConfig.lazyInstance
            val adServices = AppConfig.lazyInstance
            val action = CardActions(listener, shortManager, 12, false)
            adServices.runOnWorker(SearchRequest(adServices, keyword, page, action))
        } else {
            val services = AppServices.lazyInstance
            val shortManager = AppServices.instance
            val listener = SearchResultCallback(page, this, refresh, 1)
            val managers = AppConfig.lazyInstance
            val adServices = AppConfig.lazyInstance
            val action = CardActions(listener, shortManager, 13, false)
            val mgr = NovSdk.service()
            if (mgr != null) {
                val searchListener = AdEventDispatcher(22, action)
                // Requests 20 items per page; nothing is sent when NovSdk.service() returns null.
                mgr.searchStory(keyword, true, page, 20, searchListener)
            }
        }
    }

    companion object {
        /**
         * Created on first access with the DJ type, page 1 and an empty keyword.
         */
        val defaultState: Lazy<SearchController> = lazy {
            val controller = SearchController()
            controller.type = ContentType.DJ
            controller.page = 1
            controller.keyword = ""
            controller
        }
    }
}
