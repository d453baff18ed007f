/*
 * Decides, while a page is drawn, whether that page gets locked, and if so appends a locker line
 * to it. drawPage asks the host interceptor about the current page. On a true answer it lays out
 * either a custom or the default locker line at the bottom of the content area. It then reports
 * the lock to LockerPageManager with the source position given at construction.
 */
package com.bytedance.sdk.djx.proguard2.locker

import com.bytedance.sdk.djx.proguard2.reader.Book
import com.bytedance.sdk.djx.proguard2.customline.CustomLockerLine
import com.bytedance.sdk.djx.proguard2.customline.DefaultLockerLine
import com.bytedance.sdk.djx.proguard2.layout.BookPayload
import com.bytedance.sdk.djx.proguard2.layout.PageData
import com.bytedance.sdk.djx.proguard2.reader.PageDrawer
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.core.reader.LockerPageManager
import com.bytedance.sdk.nov.core.reader.PageDataUtils
import com.bytedance.sdk.nov.core.reader.depend.ReaderDepend
import com.dragon.reader.lib.util.f

class LockerPageInterceptor(customLockerInterceptor: INovLockerInterceptor?, customLockerView: AbsNovLockerView?, from: Int) : PageDrawer() {
    private val interceptor: INovLockerInterceptor?

    private val lockerView: AbsNovLockerView?

    private val sourcePosition: Int

    init {
        this.interceptor = customLockerInterceptor
        this.lockerView = customLockerView
        this.sourcePosition = from
    }

    override fun drawPage(args: BookPayload) {
        // With no interceptor, or with a page that shouldSkipIntercept flags, nothing is added or
        // reported.
        val interceptor = interceptor
        if (interceptor != null) {
            // Index 1 of items is the page being drawn here.
            val curData = args.items[1]
            if (!PageDataUtils.shouldSkipIntercept(curData)) {
                val currentData = args.items[1]
                if (interceptor.onInterceptPage(PageDataUtils.toInterceptPage(currentData))) {
                    attachLocker(args.book, currentData)
                    LockerPageManager.onPageLocked(sourcePosition, args.book)
                }
            }
        }
    }

    private fun attachLocker(book: Book, pageData: PageData) {
        layoutLocker(pageData, book, lockerView)
    }

    private fun layoutLocker(pageData: PageData, book: Book, view: AbsNovLockerView?) {
        val lockerHeight: Int
        val clientRect = book.frameConfig.contentRect
        // The custom view is used only when it is present and reports a positive height; otherwise
        // the default line is used, and lockerHeight below follows the same choice.
        val lockerLine = if (view != null && view.getRealMeasureHeight() > 0) CustomLockerLine(view, view.getRealMeasureHeight().toFloat()) else DefaultLockerLine(HostContext.getContext())
        // lockerHeight sets the layout top as content bottom minus lockerHeight minus bottom
        // padding: with bottom 2000, height 600 and padding 100 the top is 1300.
        lockerHeight = if (view == null || view.getRealMeasureHeight() <= 0) {
            f.a(HostContext.getContext(), 400f)
        } else {
            view.getRealMeasureHeight()
        }
        // 解锁视图贴在页面内容区底部
        lockerLine.layout(clientRect.left, clientRect.bottom - lockerHeight - (book.dependency as ReaderDepend).bottomPadding, clientRect.width())
        pageData.lineList.add(lockerLine)
    }
}
