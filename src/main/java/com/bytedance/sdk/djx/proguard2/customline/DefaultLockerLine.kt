/*
 * Supplies the built-in locker line, used when no custom locker view with a positive height is
 * available. getView inflates a layout once, caches it and wires one child to send an UnlockEvent.
 * bindLocker attaches that view at a fixed-height rectangle starting at the line's top and tints
 * its background for the reader theme.
 */
package com.bytedance.sdk.djx.proguard2.customline

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs
import com.bytedance.sdk.djx.proguard2.event.UnlockEvent
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper
import com.bytedance.sdk.nov.core.reader.depend.ReaderDepend
import com.dragon.reader.lib.util.f

class DefaultLockerLine(private val context: Context) : LockerLine() {
    /**
     * Null until getView first runs; later calls reuse the same inflated view.
     */
    private var lockerView: View? = null

    override fun getView(): View {
        if (lockerView == null) {
            lockerView = View.inflate(context, 2131427854, null)
            // 绑定点击事件
            lockerView!!.findViewById<View>(2131233234).setOnClickListener { UnlockEvent().send() }
        }
        return lockerView!!
    }

    override fun bindLocker(args: LineDrawArgs) {
        // Calling getView here first ensures lockerView is non-null for the tint step that
        // follows.
        ReaderViewHelper.attachView(args.container, getView(), calcLockerRect(args), isLocker = true, bottomPadding = (args.book.dependency as ReaderDepend).bottomPadding)
        // 设置背景色
        lockerView!!.setBackgroundTintList(ColorStateList.valueOf(getThemeColor(args.book.readerConfig.theme)))
    }

    @ColorInt
    fun getThemeColor(i: Int): Int {
        // Same mapping as CustomLockerLine: themes 2 to 5 get distinct color resources, and theme
        // 1 and any unmatched value share the fallback.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return if (i != 5) {
                            ContextCompat.getColor(HostContext.getContext(), 2131035027)
                        } else {
                            ContextCompat.getColor(HostContext.getContext(), 2131034996)
                        }
                    } else {
                        return ContextCompat.getColor(HostContext.getContext(), 2131035003)
                    }
                }
                return ContextCompat.getColor(HostContext.getContext(), 2131035010)
            }
            return ContextCompat.getColor(HostContext.getContext(), 2131035033)
        }
        return ContextCompat.getColor(HostContext.getContext(), 2131035027)
    }

    private fun calcLockerRect(args: LineDrawArgs): RectF {
        val rect = RectF()
        rect.left = getRectF().left
        rect.right = getRectF().right
        rect.top = getRectF().top
        // Height is f.a applied to a fixed 400f plus the book's bottom padding, independent of the
        // inflated view's own size.
        rect.bottom = getRectF().top + f.a(HostContext.getContext(), 400f).toFloat() + (args.book.dependency as ReaderDepend).bottomPadding
        ReaderViewHelper
        return rect
    }

    override fun getExtraHeight(): Float {
        return 0f
    }
}
