package com.kq.bjmfdj.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.ContentType
import app.evdetix.HistoryCallback
import app.remote.LinkItem
import com.kq.bjmfdj.databinding.FragmentDramaListPageBinding

/**
 * The follow list page of the My tab. Pages are fetched through pageLoader (page numbers from 1,
 * 20 items a page); whoever receives them fills getListAdapter().items. Each change of the list
 * updates the empty view and is reported to forwardingFunction.
 */
class GnDramaListPageFragment : Fragment() {

    /**
     * Null outside the view's lifetime, including when onChanged runs after onDestroyView.
     */
    var binding: FragmentDramaListPageBinding? = null
    var contentType: ContentType = ContentType.DJ
    /**
     * Receives this page and the page number to fetch, starting at 1.
     */
    var pageLoader: ((GnDramaListPageFragment, Int) -> Unit)? = null
    var forwardingFunction: ((Any?) -> Unit)? = null
    var dramaCallback: ((LinkItem, Int) -> Unit)? = null
    /** Told which content type this page lists when its type tab is tapped (ClickListener kind 12). */
    var listener: HistoryCallback? = null

    var currentPage = 1
    var isReady = false
    var needsRefresh = false

    private val listAdapter = GnDramaListPageAdapter { item, position -> dramaCallback?.invoke(item, position) }

    fun getListAdapter(): GnDramaListPageAdapter = listAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDramaListPageBinding.inflate(inflater, container, false)
        this.binding = binding
        val manager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = listAdapter
        // Registered on each new view and unregistered in onDestroyView, so only one observer is
        // live at a time.
        listAdapter.registerAdapterDataObserver(listObserver)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val total = manager.itemCount
                // The next page is asked for only when the loaded pages were full.
                if (total > 0 && total <= manager.findLastVisibleItemPosition() + 2 &&
                    listAdapter.items.size >= 20 * currentPage
                ) {
                    // This is bumped before the request, so repeated scroll events before the page
                    // arrives fail the size check. For example, page 2 with 40 items (40 >= 20*2)
                    // asks for page 3, but with 35 items it stops.
                    currentPage++
                    pageLoader?.invoke(this@GnDramaListPageFragment, currentPage)
                }
            }
        })
        // Each new view starts again from page 1. pageLoader must already be set, because it is
        // called before the view is returned.
        currentPage = 1
        pageLoader?.invoke(this, currentPage)
        isReady = true
        return binding.root
    }

    /**
     * Only onChanged is overridden, so the empty view follows notifyDataSetChanged but not
     * item-range notifications.
     */
    private val listObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            binding?.let {
                val empty = listAdapter.items.isEmpty()
                it.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
                it.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            }
            // This is reported even when no view exists.
            forwardingFunction?.invoke(this@GnDramaListPageFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listAdapter.unregisterAdapterDataObserver(listObserver)
        isReady = false
        binding = null
    }
}
