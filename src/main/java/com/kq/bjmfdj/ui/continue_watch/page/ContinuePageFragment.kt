/*
 * Shows one page of the continue-watch screen as a three-column grid, in favorite or history mode,
 * and `newInstance` sets that mode before the view exists. `onCreateView` builds the adapter,
 * requests page 1 through `loadHistoryPage` or `loadPage`, and attaches a scroll listener that
 * asks for later pages in history mode. Requests go through `AppServices` or through the worker of
 * `AppConfig`, with a `PageCallback` that holds this fragment. `isLoading` is raised before each
 * request and makes the scroll listener skip new loads. `selectTab` switches the adapter's content
 * type and the tab UI, then sets the empty state from the adapter's row count.
 */
package com.kq.bjmfdj.ui.continue_watch.page

import app.callback.ItemCheckHandler
import app.callback3.CallbackRouter
import ads.AppConfig
import ads.AppServices
import ads.ContentType
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evdetix.ContinuePageClickListener
import app.melnenia.MelneNiaListener
import app.evdetix.HistoryCallback
import app.evdetix.HistoryMode
import app.remote.DramaHistoryRunnable
import com.kq.bjmfdj.databinding.FragmentContinuePageBinding
import paging.PageCallback

class ContinuePageFragment : Fragment() {

    lateinit var mContinuePageListAdapter: ContinuePageListAdapter
    var listener: MelneNiaListener? = null

    /**
     * Page index that starts at 1; the scroll listener compares item counts against 20 per page up
     * to this index.
     */
    var currentPage = 1
    var isLoading = false
    var mode = HistoryMode.Favorite
    var isViewCreated = false

    var typeListener: HistoryCallback? = null
    var onShowCallback: (() -> Unit)? = null
    var onHideCallback: (() -> Unit)? = null
    
    /**
     * Non-null only between onCreateView and onDestroyView, so the methods that use binding!! must
     * run inside that window.
     */
    var binding: FragmentContinuePageBinding? = null
    
    /**
     * The tab whose UI is shown; updateTabUi compares against it to skip a repeated selection.
     */
    var currentTab = ContentType.DJ

    fun getListAdapter(): ContinuePageListAdapter = mContinuePageListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MelneNiaListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContinuePageBinding.inflate(inflater, container, false)
        val root = binding!!.root

        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = GridLayoutManager(getContext(), 3)
        mContinuePageListAdapter = ContinuePageListAdapter(ItemCheckHandler(3, this))
        recyclerView.adapter = mContinuePageListAdapter
        // Reset on every view creation, because the fragment instance can outlive its view and
        // would otherwise keep the old page number.
        currentPage = 1
        if (mode == HistoryMode.History) {
            loadHistoryPage(currentPage)
        } else {
            loadPage(currentPage)
        }

        val manager = recyclerView.layoutManager as GridLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoading) return
                val totalItemCount = manager.getItemCount()
                if (totalItemCount == 0) return
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // Loads when the last visible position is within two of the end: with 40 items and
                // position 38 visible, 40 <= 40 passes.
                if ((totalItemCount <= (lastVisibleItemPosition + 2))) {
                    // A full previous page implies more may follow: with currentPage 2 and 40
                    // items, 40 >= 40 passes and page 3 is requested, while 35 items stop paging.
                    if (mode == HistoryMode.History && mContinuePageListAdapter.items.size >= 20 * currentPage) {
                        currentPage++
                        loadPage(currentPage)
                    }
                }
            }
        })

        // 初始化Tab UI状态
        updateTabUi(currentTab, true)
        
        // Each view gets its own listener, built with this fragment and a distinct index.
        binding!!.tabDrama.setOnClickListener(ContinuePageClickListener(this, 0))
        binding!!.tabStory.setOnClickListener(ContinuePageClickListener(this, 1))
        binding!!.searchText.setOnClickListener(ContinuePageClickListener(this, 2))
        
        isViewCreated = true

        return root
    }

    /**
     * Sets isLoading first, then queues a DramaHistoryRunnable on AppConfig's worker for nextPage,
     * passing 20, the per-page count the scroll listener checks; results come back through the
     * PageCallback wrapped in a CallbackRouter.
     */
    fun loadHistoryPage(nextPage: Int) {
        isLoading = true
        AppServices.instance
        val callback = PageCallback(18, this, ContentType.DJ)
        val historyService = AppConfig.lazyInstance
        historyService.runOnWorker(
            DramaHistoryRunnable(nextPage, 20, 1, historyService, CallbackRouter(23, callback))
        )
    }

    /**
     * Chooses the request by mode, and sends one only while the adapter is on the DJ type; for
     * other types nothing is sent and isLoading stays as it was.
     */
    fun loadPage(nextPage: Int) {
        if (mode == HistoryMode.History) {
            if (mContinuePageListAdapter.currentType == ContentType.DJ) {
                loadHistoryPage(nextPage)
            }
        } else {
            val type = mContinuePageListAdapter.currentType
            if (type == ContentType.DJ) {
                isLoading = true
                AppServices.instance
                AppServices.loadFavorites(nextPage, PageCallback(18, this, ContentType.DJ))
            }
        }
    }

    /**
     * Updates the tab UI first, which returns early for the current tab, switches the adapter only
     * when the type differs, tells typeListener on every call, then recomputes the empty state.
     */
    fun selectTab(type: ContentType) {
        updateTabUi(type, false)
        
        if (mContinuePageListAdapter.currentType != type) {
            mContinuePageListAdapter.currentType = type
            mContinuePageListAdapter.notifyDataSetChanged()
        }
        
        typeListener?.onTypeSelected(type)
        
        // Check empty state for current tab: the rows the adapter lists for it (the shared items
        // list is not cleared when the tab switches).
        showEmptyState(mContinuePageListAdapter.itemCount == 0)
    }
    
    /**
     * Does nothing after the view is destroyed, since binding is null then.
     */
    fun showEmptyState(isEmpty: Boolean) {
        binding?.let { binding ->
            if (isEmpty) {
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.emptyText.text = "暂无收藏内容"
                // History mode replaces the default favorites text.
                if (mode == HistoryMode.History) {
                    binding.emptyText.text = "暂无历史内容"
                }
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
        }
    }

    fun updateTabUi(type: ContentType, userClick: Boolean) {
        // A repeat selection of the shown tab returns early unless forced; onCreateView forces it
        // so the first layout gets its selection state and search text.
        if (!userClick && type == currentTab) return
        
        currentTab = type

        // Update Selected States
        binding!!.tabDrama.isSelected = (type == ContentType.DJ)
        binding!!.tabStory.isSelected = (type == ContentType.Story)
        
        // Scroll to top
        binding!!.recyclerView.smoothScrollToPosition(0)
        
        // Update Search Text
        if (currentTab == ContentType.Story) {
            binding!!.searchText.setText("搜索更多小说")
        } else {
            binding!!.searchText.setText("搜索更多短剧")
        }
    }

    override fun onResume() {
        super.onResume()
        onShowCallback?.invoke()
    }

    override fun onPause() {
        super.onPause()
        onHideCallback?.invoke()
    }

    /**
     * Drops the binding and the host listener so the destroyed view and the host are not held; a
     * later onCreateView inflates a fresh binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listener = null
    }

    companion object {
        /** A page in the given mode; onShow becomes its show callback. */
        fun newInstance(mode: HistoryMode, onShow: () -> Unit): ContinuePageFragment {
            // mode is set before the fragment is attached, so onCreateView picks the matching
            // first load.
            return ContinuePageFragment().apply {
                this.mode = mode
                onShowCallback = onShow
            }
        }
    }
}
