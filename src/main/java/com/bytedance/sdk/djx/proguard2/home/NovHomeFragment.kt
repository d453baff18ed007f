/*
 * Drives a story home page made of a category strip, a horizontal recommendation grid and a
 * two-column staggered feed, all inside one vertical scroller with pull-to-refresh. The presenter
 * from createPresenter does the loading: first logic, pull, retry and refresh each call reset and
 * then loadStories(true), and reaching the scroller's bottom while moving down calls
 * loadStories(false). Results come back through showFeed, renderStories, setHasMore and
 * showCategories, and each of them decides which of the loading, empty and content views is
 * visible. Show and hide start and stop the two exposure trackers and time the stay between them.
 * The bus listener is added in processLogic and removed in onDetach.
 */
package com.bytedance.sdk.djx.proguard2.home

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.djx.core.DevInfo
import com.bytedance.sdk.djx.core.business.base.BaseContract
import com.bytedance.sdk.djx.core.business.base.FragMvpProxy
import com.bytedance.sdk.djx.core.business.view.refresh.DJXDmtRefreshView
import com.bytedance.sdk.djx.core.business.view.refresh.DJXRefreshLayout2
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.decoration.GridItemDecoration
import com.bytedance.sdk.djx.core.business.view.rv.decoration.StaggeredItemDecoration
import com.bytedance.sdk.djx.core.business.view.scroll.DJXScrollerLayout
import com.bytedance.sdk.djx.core.log.T2WLog
import com.bytedance.sdk.djx.core.util.ToastUtil
import com.bytedance.sdk.djx.model.SourceMode
import com.bytedance.sdk.djx.model.ev.BEHomeFirstFrame
import com.bytedance.sdk.djx.model.ev.BEHomeLoadFrame
import com.bytedance.sdk.djx.utils.NetworkUtils
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.djx.utils.bus.BusEvent
import com.bytedance.sdk.djx.utils.bus.DJXBus
import com.bytedance.sdk.djx.utils.bus.IBusListener
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.ReaderLauncher
import com.bytedance.sdk.nov.core.view.NovCategoryView
import com.bytedance.sdk.djx.proguard2.report.ErrorReporter
import com.kq.bjmfdj.R
import java.util.HashMap

class NovHomeFragment(widgetParam: NovWidgetHomeParams) : FragMvpProxy(), HomeContract.HomeView {

    // The system makes the page anew with no parameters when its activity is re-created.
    constructor() : this(NovWidgetHomeParams())

    /**
     * The same params object is handed to the presenter in createPresenter. It also supplies
     * topOffset, homeListener, readerConfig and canPullRefresh here.
     */
    val params: NovWidgetHomeParams = widgetParam

    /**
     * The view fields stay null until initViews looks them up, and any of them stays null if the
     * layout lacks its id, so every use goes through a safe call.
     */
    private var refreshLayout: DJXRefreshLayout2? = null
    private var scrollerLayout: DJXScrollerLayout? = null
    private var categoryContainer: LinearLayout? = null
    private var recommendRecyclerView: RecyclerView? = null
    private var feedRecyclerView: RecyclerView? = null
    private var footerText: TextView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null

    private var recommendAdapter: RecommendAdapter? = null
    private var feedAdapter: FeedAdapter? = null

    /**
     * Reports an activation on every onFragmentShow.
     */
    private val sessionTracker: ErrorReporter = ErrorReporter.Factory.createHomepage()

    /**
     * Each tracker is bound in its list's init method, started on show, stopped on hide and fed
     * vertical scroll deltas in onScrollChanged.
     */
    private val recommendExposure: ExposureTracker = ExposureTracker()

    private val feedExposure: ExposureTracker = ExposureTracker()

    /**
     * A value of -1 means no visit is being timed. onFragmentShow sets it and onFragmentHide
     * consumes and resets it, so a hide with no show before it reports nothing.
     */
    private var lastShowTime: Long = -1

    /**
     * Shared with the presenter through setLogger, so page and presenter write to one log.
     */
    private var logger: T2WLog = T2WLog("nov_home")

    /**
     * Kept in a field so that onDetach removes the same instance that processLogic added.
     */
    private val busListener: IBusListener = IBusListener { event -> handleBusEvent(event) }

    override fun getLayoutId(): Any {
        // LayoutRes
        return R.layout.nov_logic_fragment_home
    }

    /**
     * Every `mPresenter as HomeContract.HomePresenter` cast below depends on this returning the
     * presenter built by createPresenter.
     */
    override fun bindPresenter(): BaseContract.BasePresenter {
        val createPresenter = createPresenter()
        return createPresenter
    }

    override fun initData(savedInstanceState: Bundle?) {
        logger.sendInit()
    }

    /**
     * initViews must run first, because the other three init methods read the view fields it
     * fills.
     */
    override fun initView(root: View?) {
        initViews()
        initRefresh()
        initRecommendList()
        initFeedList()
    }

    override fun showError() {
    }

    private fun initViews() {
        // A negative topOffset leaves the blank view at its layout height. Zero collapses it to 0
        // px, and 20 sets it to dp2px(20).
        val topOffset = params.topOffset
        if (topOffset >= 0) {
            val statusOffer = findById<View>(R.id.djx_tob_blank_view)
            if (statusOffer != null) {
                val layoutParams = statusOffer.layoutParams
                layoutParams.height = UIUtil.dp2px(params.topOffset.toFloat())
                statusOffer.layoutParams = layoutParams
            }
        }

        emptyView = findById<View>(R.id.nov_empty_tv)
        loadingView = findById<View>(R.id.djx_loading_layout)
        refreshLayout = findById<DJXRefreshLayout2>(R.id.djx_main_rf)
        scrollerLayout = findById<DJXScrollerLayout>(R.id.djx_main_scroller)
        categoryContainer = findById<LinearLayout>(R.id.djx_category_layout)
        recommendRecyclerView = findById<RecyclerView>(R.id.djx_recommend_rv)
        feedRecyclerView = findById<RecyclerView>(R.id.djx_feed_rv)
        footerText = findById<TextView>(R.id.djx_state_footer)

        // The page starts with only the loading view visible; updateEmptyState and showCategories
        // switch views once data arrives.
        refreshLayout?.setVisibility(View.GONE)
        emptyView?.setVisibility(View.GONE)
        loadingView?.setVisibility(View.VISIBLE)
        footerText?.setVisibility(View.GONE)
        // The empty view doubles as a retry button.
        emptyView?.setOnClickListener { v -> onRetryClick(v) }
    }

    /**
     * Both listeners keep the base handling and then report the exposure under the "homepage" tag.
     */
    class HomeExposureListener : ExposureTracker.ExposureListener() {
        override fun onExpose(story: NovStory?, position: Int, startTime: Long, endTime: Long) {
            super.onExpose(story, position, startTime, endTime)
            ConfigHolder.reportExposure("homepage", startTime, endTime, story)
        }
    }

    class FeedExposureListener : ExposureTracker.ExposureListener() {
        override fun onExpose(story: NovStory?, position: Int, startTime: Long, endTime: Long) {
            super.onExpose(story, position, startTime, endTime)
            ConfigHolder.reportExposure("homepage", startTime, endTime, story)
        }
    }

    private fun initFeedList() {
        // Two vertical columns with a 16dp spacing decoration.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        feedRecyclerView?.setLayoutManager(layoutManager)

        val spacing = UIUtil.dp2px(16f)
        val decoration = StaggeredItemDecoration(spacing, 0)
        feedRecyclerView?.addItemDecoration(decoration)

        feedAdapter = FeedAdapter(getContext())
        // A click reports the story, passes it to the host's listener with module "feed" if one is
        // set, and then opens the reader with the page's reader config. Clicks on items that are
        // not NovStory are ignored.
        feedAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int) {
                if (data is NovStory) {
                    ConfigHolder.reportClick(data, "homepage")
                    val listener = params.homeListener
                    if (listener != null) {
                        val extras = HashMap<String, Any?>()
                        extras["module"] = "feed"
                        listener.onItemClick(data, extras)
                    }
                    ReaderLauncher.launch(1, NovWidgetReaderParams(data, params.readerConfig))
                }
            }

            // Returning true consumes long clicks, so they have no further effect.
            override fun onItemLongClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int): Boolean {
                return true
            }
        })
        feedRecyclerView?.setAdapter(feedAdapter)

        feedExposure.bind(feedRecyclerView, HomeExposureListener())
    }

    private fun initRecommendList() {
        // In a horizontal GridLayoutManager the span count is the number of rows, so three rows
        // fill column by column. showFeed later shrinks this to the item count.
        recommendRecyclerView?.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(getContext(), 3)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        recommendRecyclerView?.setLayoutManager(layoutManager)

        val itemDecoration = GridItemDecoration(getContext(), 0, UIUtil.dp2px(6f))
        recommendRecyclerView?.addItemDecoration(itemDecoration)

        recommendAdapter = RecommendAdapter(getContext())
        // Same flow as the feed's click handler, but it tags the host callback with module
        // "recommend".
        recommendAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int) {
                if (data is NovStory) {
                    ConfigHolder.reportClick(data, "homepage")
                    val listener = params.homeListener
                    if (listener != null) {
                        val extras = HashMap<String, Any?>()
                        extras["module"] = "recommend"
                        listener.onItemClick(data, extras)
                    }
                    ReaderLauncher.launch(1, NovWidgetReaderParams(data, params.readerConfig))
                }
            }

            override fun onItemLongClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int): Boolean {
                return true
            }
        })
        recommendRecyclerView?.setAdapter(recommendAdapter)

        recommendExposure.bind(recommendRecyclerView, FeedExposureListener())
    }

    private fun initRefresh() {
        // The scroller's vertical movement drives both paging and exposure tracking, through
        // onScrollChanged.
        scrollerLayout?.setOnVerticalScrollChangeListener { view, scrollY, oldScrollY, scrollState ->
            onScrollChanged(view, scrollY, oldScrollY, scrollState)
        }
        refreshLayout?.setRefreshHeight(UIUtil.dp2px(50f))
        refreshLayout?.setPullToRefreshHeight(UIUtil.dp2px(55f))
        refreshLayout?.setRefreshOffset(UIUtil.dp2px(22f))
        refreshLayout?.setRefreshView(DJXDmtRefreshView(getContext()))
        // Load-more on the refresh layout is turned off; paging is triggered from onScrollChanged
        // when the scroller hits its bottom.
        refreshLayout?.setLoadEnable(false)
        refreshLayout?.setOnRefreshListener { onRefresh() }
        refreshLayout?.setRefreshEnable(params.canPullRefresh)
    }

    private fun onRefresh() {
        // With no active network, this shows a toast and stops the spinner at once. Otherwise the
        // spinner stays until renderStories or showFeed clears it.
        if (NetworkUtils.isActive(getContext())) {
            (mPresenter as HomeContract.HomePresenter).reset()
            (mPresenter as HomeContract.HomePresenter).loadStories(true)
        } else {
            ToastUtil.show(getContext(), "\u7f51\u7edc\u4fe1\u53f7\u5dee\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc")
            refreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Bumps the logged retry count before it reloads, so the first retry logs 1.
     */
    private fun onRetryClick(v: View) {
        (mPresenter as HomeContract.HomePresenter).reset()
        logger.setReqRetryNum(logger.getReqRetryNum() + 1)
        (mPresenter as HomeContract.HomePresenter).loadStories(true)
    }

    /**
     * A click on the category that is already checked does nothing. Otherwise findCategoryView
     * unchecks every category (its result is ignored here) and the clicked one is checked, which
     * leaves exactly one checked.
     */
    private fun onCategoryClick(v: View) {
        if (v is NovCategoryView) {
            val v1 = v
            if (!v1.hasChecked) {
                findCategoryView(v1.category)
                v1.setChecked(true)
                (mPresenter as HomeContract.HomePresenter).selectCategory(v1.category)
            }
        }
    }

    /**
     * Only events whose source is MINI_STORY are logged, with their position; all other bus events
     * are ignored.
     */
    private fun handleBusEvent(event: BusEvent) {
        if (event is BEHomeFirstFrame) {
            val e: BEHomeFirstFrame = event
            if (e.mSource === SourceMode.MINI_STORY) {
                logger.sendFirstFrame(e.mPosition)
            }
        } else if (event is BEHomeLoadFrame) {
            val e: BEHomeLoadFrame = event
            if (e.mSource === SourceMode.MINI_STORY) {
                logger.sendLoad(e.mPosition)
            }
        }
    }

    /**
     * A positive dy means the content moved down. The next-page request fires on every such
     * callback while the scroller is at its bottom, so repeated calls can arrive.
     */
    private fun onScrollChanged(view: View?, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        val dy = scrollY - oldScrollY
        val l = scrollerLayout
        if (l != null) {
            val needLoad = l.isScrollBottom()
            if (needLoad && dy > 0) {
                (mPresenter as HomeContract.HomePresenter).loadStories(false)
            }
        }

        // Horizontal delta is passed as 0; only the vertical dy reaches the trackers.
        recommendExposure.onScroll(recommendRecyclerView, 0, dy)
        feedExposure.onScroll(feedRecyclerView, 0, dy)
    }

    /**
     * Every call builds a fresh presenter with this page's params and logger.
     */
    fun createPresenter(): HomeContract.HomePresenter {
        val presenter = HomePresenterImpl()
        presenter.setParams(params)
        presenter.setLogger(logger)
        return presenter
    }

    override fun onDetach() {
        super.onDetach()
        DJXBus.getInstance().removeListener(busListener)
    }

    /**
     * Stay time is measured with elapsedRealtime in milliseconds. For example, shown at 10000 and
     * hidden at 13500 reports 3500.
     */
    override fun onFragmentHide() {
        super.onFragmentHide()
        recommendExposure.stop()
        feedExposure.stop()

        if (lastShowTime > 0) {
            val endTime = SystemClock.elapsedRealtime()
            val duration = (endTime - lastShowTime)
            ConfigHolder.reportStay("homepage", duration)
            lastShowTime = -1
        }

        logger.setIsFragmentShow(false)
    }

    /**
     * The show time is taken here, after the trackers start, and onFragmentHide turns it into a
     * stay duration.
     */
    override fun onFragmentShow() {
        super.onFragmentShow()
        recommendExposure.start()
        feedExposure.start()
        sessionTracker.reportActivate()
        lastShowTime = SystemClock.elapsedRealtime()
        ConfigHolder.reportShow("homepage")

        logger.setIsFragmentShow(true)
        logger.sendTotalLog()
    }

    /**
     * Starts the first load once the views are ready, then subscribes to the bus.
     */
    override fun processLogic() {
        super.processLogic()
        logger.sendViewFinish()
        (mPresenter as HomeContract.HomePresenter).reset()
        (mPresenter as HomeContract.HomePresenter).loadStories(true)
        DJXBus.getInstance().addListener(busListener)
    }

    override fun refresh() {
        super.refresh()
        // The comparison is false both when the activity is null and when it is finishing, so the
        // reload runs only for a live activity.
        if (getMyActivity()?.isFinishing() == false) {
            (mPresenter as HomeContract.HomePresenter).reset()
            (mPresenter as HomeContract.HomePresenter).loadStories(true)
        }
    }

    override fun scrollToTop() {
        super.scrollToTop()
        if (getMyActivity()?.isFinishing() == false) {
            // Posting defers the scroll until after pending layout work on the scroller.
            scrollerLayout?.post { resetScroll() }
        }
    }

    private fun updateEmptyState() {
        // The empty text depends on teenager mode, and it is set on every call, even when the
        // empty view ends up hidden.
        val isTeenager = DevInfo.getPrivacyController().isTeenagerMode()
        if (isTeenager) {
            (emptyView as? TextView)?.setText(R.string.djx_no_support_visitor_mode_tip)
        } else {
            (emptyView as? TextView)?.setText(R.string.djx_home_page_empty_text)
        }

        // The empty view shows only when both adapters exist and both are empty. A null adapter
        // makes the check false, so the content is shown.
        if (recommendAdapter?.getItemCount() == 0 && feedAdapter?.getItemCount() == 0) {
            refreshLayout?.setVisibility(View.GONE)
            emptyView?.setVisibility(View.VISIBLE)
            loadingView?.setVisibility(View.GONE)
        } else {
            refreshLayout?.setVisibility(View.VISIBLE)
            emptyView?.setVisibility(View.GONE)
            loadingView?.setVisibility(View.GONE)
        }
    }

    /**
     * A refresh replaces the feed and anything else appends to it. From the first render on, the
     * footer stays visible.
     */
    override fun renderStories(isRefresh: Boolean, list: List<NovStory>?) {
        refreshLayout?.setRefreshing(false)
        if (isRefresh) {
            feedAdapter?.clear()
        }
        feedAdapter?.addAll(list)

        footerText?.setVisibility(View.VISIBLE)
        updateEmptyState()
    }

    override fun setHasMore(hasNext: Boolean) {
        if (footerText != null) {
            // The footer reads as a loading tip while more pages exist, and as a no-more message
            // otherwise.
            val text = if (hasNext) {
                getResources().getText(R.string.djx_loading_tip)
            } else {
                getResources().getText(R.string.djx_has_no_more)
            }
            footerText?.setText(text)
        }
    }

    override fun showFeed(list: List<NovStory>?) {
        if (list != null && !list.isEmpty()) {
            var layoutManager: GridLayoutManager? = null
            val recommendLm = recommendRecyclerView?.getLayoutManager()
            if (recommendLm is GridLayoutManager) {
                layoutManager = recommendLm
            }
            if (layoutManager != null) {
                val size = list.size
                // The row count follows the item count: one item gives one row, two give two rows,
                // and three or more give three. A null or empty list leaves the span count
                // unchanged.
                val spanCount = when (size) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
                if (spanCount != layoutManager.getSpanCount()) {
                    layoutManager.setSpanCount(spanCount)
                }
            }
        }

        refreshLayout?.setRefreshing(false)
        // Jumps back to the first item before replacing the data, so a new list starts at its
        // beginning.
        recommendRecyclerView?.scrollToPosition(0)
        recommendAdapter?.setData(list)

        updateEmptyState()
    }

    override fun showCategories(categories: List<NovCategory>?) {
        // Null is ignored. An empty list keeps the current strip and reveals the content only if
        // the strip already has children.
        if (categories == null) return

        if (categories.isEmpty()) {
            if ((categoryContainer?.getChildCount() ?: 0) > 0) {
                refreshLayout?.setVisibility(View.VISIBLE)
                emptyView?.setVisibility(View.GONE)
                loadingView?.setVisibility(View.GONE)
            }
            return
        }

        // Each category is followed by a spacer that is 12dp wide and 0 high, so the container
        // holds twice as many children as there are categories.
        categoryContainer?.removeAllViews()
        for (cat in categories) {
            val categoryView = createCategoryView(cat)
            categoryView.setOnClickListener { v -> onCategoryClick(v) }
            // -2 is WRAP_CONTENT for both width and height.
            categoryContainer?.addView(categoryView, LinearLayout.LayoutParams(-2, -2))
            categoryContainer?.addView(View(
                getContext()
            ), UIUtil.dp2px(12f), 0)
        }

        categoryContainer?.scrollTo(0, 0)
        // Unchecks all categories, then checks the first and has the presenter select it, so a
        // rebuilt strip always starts on its first category.
        val firstCategory = findCategoryView(categories[0])
        if (firstCategory != null) {
            firstCategory.setChecked(true)
            (mPresenter as HomeContract.HomePresenter).selectCategory(categories[0])
        }

        if ((categoryContainer?.getChildCount() ?: 0) > 0) {
            refreshLayout?.setVisibility(View.VISIBLE)
            emptyView?.setVisibility(View.GONE)
            loadingView?.setVisibility(View.GONE)
        }
    }

    // Unchecks every category view and returns the one showing the given category.
    private fun findCategoryView(category: NovCategory?): NovCategoryView? {
        // A null category returns null without unchecking anything. Spacer views are skipped
        // because they are not NovCategoryView.
        if (category == null) return null

        var result: NovCategoryView? = null
        val count = if (categoryContainer == null) 0 else categoryContainer!!.getChildCount()
        var i = 0
        while (i < count) {
            val child = if (categoryContainer == null) null else categoryContainer!!.getChildAt(i)
            if (child is NovCategoryView) {
                val cv = child
                cv.setChecked(false)
                // Matches by equality, and if several views match, the last one wins.
                if (cv.category == category) {
                    result = cv
                }
            }
            i++
        }
        return result
    }

    /**
     * Views start unchecked; checking is left to findCategoryView's callers.
     */
    private fun createCategoryView(category: NovCategory?): NovCategoryView {
        val v = NovCategoryView(getContext())
        v.category = category
        v.setChecked(false)
        return v
    }

    private fun resetScroll() {
        if (scrollerLayout != null) {
            scrollerLayout!!.scrollTo(0, 0)
        }
    }
}
