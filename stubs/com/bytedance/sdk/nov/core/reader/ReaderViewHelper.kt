// Stand-in for the novel SDK's reader view helper (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Places app-supplied views (ad pages, lockers) in the reader's page container. */
object ReaderViewHelper {
    /**
     * Adds the view to the container over the rect; a full-page view fills the container. A locker
     * keeps bottomPadding free at its bottom.
     */
    @JvmStatic
    fun attachView(
        container: ViewGroup?,
        view: View?,
        rect: RectF,
        isFullPage: Boolean = false,
        isLocker: Boolean = false,
        bottomPadding: Int = 0
    ) {
        if (container == null || view == null) return
        val parent = view.parent as? ViewGroup
        if (parent != null && parent !== container) {
            parent.removeView(view)
        }
        val lp = if (isFullPage) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            FrameLayout.LayoutParams(rect.width().toInt(), rect.height().toInt()).apply {
                leftMargin = rect.left.toInt()
                topMargin = rect.top.toInt()
            }
        }
        if (isLocker) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
        }
        if (view.parent == null) {
            container.addView(view, lp)
        } else {
            view.layoutParams = lp
        }
    }

    /** Measures the view at the screen's width with its height unbounded. */
    @JvmStatic
    fun measureView(view: View) {
        val width = view.resources.displayMetrics.widthPixels
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }
}
