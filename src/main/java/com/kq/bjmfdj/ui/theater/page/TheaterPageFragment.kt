/*
 * Shows one theater category as a two-column staggered grid of dramas, loaded page by page from a
 * shared GnTheGetViewModel under the category id looked up for the "content" argument. Three paths
 * start a request: the first onResume with no cached value, scrolling to the bottom, and
 * pull-to-refresh. All of them except the unpaged category go through loadMore. A single LiveData
 * observer hands each result to the adapter, fills the parent's marquee and resets the loading
 * state. The flags isLoading and isRefresh, together with pageNumber, are shared between these
 * callbacks and decide whether a batch replaces, prepends or appends.
 */
package com.kq.bjmfdj.ui.theater.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.databinding.FragmentTheaterPageBinding
import com.kq.bjmfdj.ui.theater.TheaterFragment
import common.TheaterCategories
import app.remote.LinkItem
import app.crash.util.CrashUtils
import ads.AppServices

class TheaterPageFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the observer can still use it with
     * `!!` because it is bound to viewLifecycleOwner.
     */
    var binding: FragmentTheaterPageBinding? = null
    private lateinit var viewModel: GnTheGetViewModel
    var parentTheaterFragment: TheaterFragment? = null
    lateinit var contentKey: String
    /**
     * Last page requested for appending; the value 1 also tells the observer to replace the list
     * instead of appending.
     */
    private var pageNumber: Int = 1
    /**
     * Highest adapter position among the last visible item of each span, written in onScrolled and
     * read when scrolling goes idle.
     */
    private var lastVisibleItem: Int = 0
    private var scrollState: Int = 0
    var isLoading: Boolean = false
    var isFirstLoad: Boolean = false
    /** Whether the list being delivered is a pull-to-refresh batch (ActionCallback's page result). */
    var isRefresh: Boolean = false

    /**
     * Created on first scroll with one slot per span (two here) and reused for every later scroll
     * event.
     */
    private var lastVisiblePositions: IntArray? = null


    lateinit var adapter: TheaterPageListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to an app-wide store owner rather than this fragment, so loaded values outlive
        // the fragment and onResume can skip reloading when a value already exists.
        viewModel = ViewModelProvider(CrashUtils.appViewModelStoreOwner).get(GnTheGetViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_theater_page, container, false)
        binding = FragmentTheaterPageBinding.bind(view)
        // The arguments must carry a "content" key present in TheaterCategories.categoryIds,
        // otherwise the `!!` lookups below throw.
        contentKey = arguments?.getString("content").toString()

        binding?.recycleView?.apply {
            //创建合适的布局管理器并设置给RecyclerView
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Type 2 selects the image-card holder; a tap opens the drama.
            this@TheaterPageFragment.adapter = TheaterPageListAdapter(2) { AppServices.instance.openLink(it) }
            adapter = this@TheaterPageFragment.adapter
        }
        // Only a TheaterFragment parent is linked; otherwise the marquee update in the observer is
        // skipped by the safe call.
        if (arguments != null && parentFragment is TheaterFragment) {
            parentTheaterFragment = parentFragment as TheaterFragment
        }

        val staggeredGridLayoutManager = binding?.recycleView?.layoutManager as StaggeredGridLayoutManager
        binding?.recycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Forces span reassignment on the next layout so the grid can repack cards whose
                // heights differ.
                staggeredGridLayoutManager.invalidateSpanAssignments()
                scrollState = newState
                val totalItemCount = staggeredGridLayoutManager.itemCount
                val visibleItemCount = staggeredGridLayoutManager.childCount
                // 1. 当滚动静止(newState == 0 停止滚动)
                // 2. 当view中的数量大于0
                // 3. 滚动到底部或超过底部让加载下一页的数据
                if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                    // pageNumber is raised only when a request is sent, and is lowered again if that
                    // request fails.
                    if (!isLoading) {
                        // Example: after page 1 delivers 8 items, going idle with lastVisibleItem
                        // 7 (≥ 8 − 1) raises pageNumber to 2 and requests it.
                        pageNumber++
                        loadMore(pageNumber)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While a request is outstanding the position stays frozen, so the idle check
                // compares against the last position seen before loading.
                if (isLoading) {
                    return
                }
                if (lastVisiblePositions == null) {
                    lastVisiblePositions = IntArray(staggeredGridLayoutManager.spanCount)
                }
                //获取到我滑到最后的Item下标，然后可以做一些判断
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions)

                // Takes the largest of the per-span positions, since either column may hold the
                // last item.
                lastVisibleItem = lastVisiblePositions!!.max()

            }
        })

        binding?.refreshView!!.setOnRefreshListener {
            // Pull-to-refresh asks for page 22 and marks the batch for the observer to prepend.
            if (!isLoading) {
                isRefresh = true
                loadMore(22)
            }
        }

        viewModel.getCategoryLiveData(TheaterCategories.categoryIds[contentKey]!!)
            .observe(viewLifecycleOwner, Observer { result ->
                if (result != null) {
                    // Merge mode: page 1 outside a refresh replaces the list; a refresh batch is
                    // prepended; later pages are appended. Example: pageNumber 3 with isRefresh
                    // false gives isClear false and isDESC false, so the batch is appended.
                    result.onSuccess { data ->
                        adapter.submitItems(
                            data.map(LinkItem::of),
                            (pageNumber == 1 && !isRefresh && result.isSuccess),
                            (isRefresh && result.isSuccess)
                        )
                        // the theater's search bar shows the first 10 dramas of the page in turn
                        parentTheaterFragment?.marqueeView?.setItems(data.take(10).map(LinkItem::of))
                    }
                    result.onFailure {
                        if (!isRefresh && pageNumber > 1) pageNumber--
                        Toast.makeText(requireContext(), "网络异常", Toast.LENGTH_SHORT).show()
                    }
                }
                // Runs for success, failure and null values alike, so every delivered value stops
                // the spinner and reopens loading.
                binding?.refreshView!!.setRefreshing(false)
                isLoading = false
                isRefresh = false
                if (binding?.refreshView!!.status == 1) {
                    binding!!.recycleView.scrollToPosition(0)
                }
            })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        parentTheaterFragment = null
    }

    override fun onResume() {
        // Loads only when the shared LiveData has no value yet, so revisiting the tab reuses
        // cached data; the unpaged category bypasses loadMore and so does not set isLoading.
        if (viewModel.getCategoryLiveData(TheaterCategories.categoryIds[contentKey]!!).value == null) {
            if (contentKey == TheaterCategories.unpagedKey) {
                viewModel.requestCategories(TheaterCategories.categoryIds[contentKey]!!, false);
            } else {
                loadMore(1)
            }
        }
        super.onResume()
    }

    fun loadMore(page: Int) {
        // isLoading is cleared only in the observer once a value arrives, so calls made before
        // then are dropped.
        if (isLoading) {
            return
        }
        // Set before the request so scroll and refresh callbacks fired meanwhile are ignored.
        isLoading = true
        Log.i("TheaterPage", "onLoadMore --> 更多")
        //根据加载的页数，显示唔同的内容
        viewModel.loadCategories(8, page, TheaterCategories.categoryIds[contentKey]!!);
    }

}
