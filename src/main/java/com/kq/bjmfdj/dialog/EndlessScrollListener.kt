/*
 * Loads the next page of the task dialog when the list nears its end. It checks the dialog's
 * loading flag, the scroll position and GoldTaskHelper.counter against dialog.page, then bumps
 * page and calls loadPage.
 */
package com.kq.bjmfdj.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.TaskDialog
import app.remote.GoldTaskHelper

/**
 * 无限滚动监听器
 */
class EndlessScrollListener(val dialog: TaskDialog, val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if(dialog.loading){
            return
        }
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // Goes on only once the last visible position is within two of the end. For example, with
        // 20 items, position 17 or later passes.
        if (totalItemCount > lastVisibleItem + 2) {
            return
        }

        // Stops unless counter exceeds page * 20. For example, on page 2 the counter must be above
        // 40.
        if (GoldTaskHelper.counter <= dialog.page * 20) {
            return
        }

        dialog.apply {
            page += 1
            loadPage(page)
        }
    }

}
