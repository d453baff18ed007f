/*
 * Adapts a developer-supplied view into a reader line: it reports the view's height for layout,
 * attaches the view at the line's rect when drawn, and logs visibility changes.
 */
package com.bytedance.sdk.djx.proguard2.customline

import android.view.View

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.widget.AbsNovBaseView
import com.bytedance.sdk.nov.api.widget.AbsNovPageView
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper

class CustomViewLine(customView: AbsNovBaseView) : ViewLine() {
    private val customView: AbsNovBaseView

    init {
        this.customView = customView
    }

    override fun getViewHeight(): Float {
        // A negative real height means the view has not reported one, so it is measured now and
        // its measured height is used; zero or more is taken as is.
        return (if (customView.getRealMeasureHeight() < 0) {
            ReaderViewHelper.measureView(getCustomView())
            getCustomView().getMeasuredHeight()
        } else {
            getCustomView().getRealMeasureHeight()
        }).toFloat()
    }

    override fun drawView(args: LineDrawArgs) {
        // The last flag is true only when the view is an AbsNovPageView.
        ReaderViewHelper.attachView(args.container, getCustomView(), getRectF(), customView is AbsNovPageView)
    }

    override fun getView(): View? {
        return getCustomView()
    }

    override fun onVisible() {
        super.onVisible()
        LG.i("CustomAdPageLine", "开发者自定义 page/line View 当前可见")
    }

    override fun onInvisible() {
        super.onInvisible()
        LG.i("CustomAdPageLine", "开发者自定义 page/line View 当前不可见")
    }

    fun getCustomView(): AbsNovBaseView {
        return customView
    }

    companion object
}
