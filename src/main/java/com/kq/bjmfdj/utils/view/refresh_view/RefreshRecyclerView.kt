package com.kq.bjmfdj.utils.view.refresh_view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A PullToRefreshView around its own list (the search results): the list is recyclerView, its
 * layout manager and adapter are set through this view.
 */
class RefreshRecyclerView(context: Context, attrs: AttributeSet?) : PullToRefreshView(context, attrs) {
    val recyclerView = RecyclerView(context).also {
        // Added as a child while the view is constructed, filling it.
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Stored only on the inner list. This view keeps no copy.
     */
    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }
}
