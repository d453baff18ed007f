// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window is the given layout
// added over the current activity's content, kept by tag, shown, hidden, moved or dismissed on request.

package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

/** The callbacks of one float, set through [Builder]. */
class FloatCallbacks {
    @JvmField
    val builder = Builder()

    class Builder {
        internal var createResult: ((Boolean, String?, View?) -> Unit)? = null
        internal var show: ((View) -> Unit)? = null
        internal var hide: ((View) -> Unit)? = null
        internal var dismiss: (() -> Unit)? = null
        internal var touchEvent: ((View, MotionEvent) -> Unit)? = null
        internal var drag: ((View, MotionEvent) -> Unit)? = null
        internal var dragEnd: ((View) -> Unit)? = null

        fun createResult(action: (Boolean, String?, View?) -> Unit) {
            createResult = action
        }

        fun show(action: (View) -> Unit) {
            show = action
        }

        fun hide(action: (View) -> Unit) {
            hide = action
        }

        fun dismiss(action: () -> Unit) {
            dismiss = action
        }

        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touchEvent = action
        }

        fun drag(action: (View, MotionEvent) -> Unit) {
            drag = action
        }

        fun dragEnd(action: (View) -> Unit) {
            dragEnd = action
        }
    }
}
