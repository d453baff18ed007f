/*
 * Wraps a caller-supplied locker view as a reader line that covers the page and is tinted to match
 * the reader theme. getView wires the view's unlock button to send an UnlockEvent. bindLocker then
 * attaches the view into the drawing container. The rectangle it uses comes from the line's own
 * rect, the height given at construction and the book's bottom padding.
 */
package com.bytedance.sdk.djx.proguard2.customline

import android.graphics.RectF
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs
import com.bytedance.sdk.djx.proguard2.event.UnlockEvent
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper
import com.bytedance.sdk.nov.core.reader.depend.ReaderDepend
import com.dragon.reader.lib.util.f

class CustomLockerLine(lockerView: AbsNovLockerView, realHeight: Float) : LockerLine() {
    /**
     * Raw height given at construction; it is passed through f.a before it sizes the rectangle, so
     * it is not used directly as a coordinate span.
     */
    private val lockerHeight: Float

    private val lockerView: AbsNovLockerView

    init {
        this.lockerView = lockerView
        this.lockerHeight = realHeight
    }

    override fun getView(): View? {
        val unlockButton = lockerView.getUnlockButton()
        // A missing unlock button only logs a warning; the view is still returned, but with no
        // click handler.
        if (unlockButton == null) {
            LG.w("CustomLockerLine", "lockerView.unlockButton is null")
        } else {
            unlockButton.setOnClickListener { UnlockEvent().send() }
        }
        return lockerView
    }

    override fun bindLocker(args: LineDrawArgs) {
        ReaderViewHelper.attachView(args.container, lockerView, calcLockerRect(args), isLocker = true, bottomPadding = (args.book.dependency as ReaderDepend).bottomPadding)
        lockerView.updateByTheme(getThemeColor(args.book.readerConfig.theme))
    }

    @ColorInt
    fun getThemeColor(i: Int): Int {
        // Theme values 2, 3, 4 and 5 each map to their own color resource, while 1 and every other
        // value fall back to the same one.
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
        // The bottom edge reaches past the scaled height by the book's bottom padding, so the
        // rectangle covers the padding too; the cast throws if the dependency is not a
        // ReaderDepend.
        rect.bottom = getRectF().top + f.a(HostContext.getContext(), lockerHeight).toFloat() + (args.book.dependency as ReaderDepend).bottomPadding
        return rect
    }

    override fun getExtraHeight(): Float {
        return 0f
    }

    companion object
}
