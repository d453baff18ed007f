/*
 * Loads the next page of search results when the list is scrolled to its last item.
 */
package com.kq.bjmfdj.ui.search

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.search.SearchController

class SearchScrollListener(val host: SearchController) : RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The RecyclerView must use a GridLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val itemCount = layoutManager.itemCount
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        //当前RecyclerView显示出来的最后的item的position
        //判断当前是否处于加载状态 而且额可见Item序号=全部数目
        if (host.loading || lastVisiblePosition < itemCount - 1) {
            return
        }
        val keyword = host.keyword
        if(keyword.isNullOrEmpty()) return
        // The page is advanced before the call, and clear is false, so results append. This is
        // skipped while a load is running or when there is no keyword.
        host.page++
        host.search(host.page, keyword, false)
    }
}
