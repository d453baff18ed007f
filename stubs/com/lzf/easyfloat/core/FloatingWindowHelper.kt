// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window is the given layout
// added over the current activity's content, kept by tag, shown, hidden, moved or dismissed on request.

package com.lzf.easyfloat.core

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.widget.ParentFrameLayout

/** One float: its layout, where it sits, and its callbacks. */
class FloatingWindowHelper internal constructor(
    internal val activity: Activity,
    internal val tag: String,
    private val layoutId: Int,
    private val invokeView: OnInvokeView?,
    internal var gravity: Int,
    internal var offsetX: Int,
    internal var offsetY: Int,
    internal val callbacks: FloatCallbacks.Builder?,
) {
    internal var frame: ParentFrameLayout? = null

    /** Called back once the float is created (or could not be). */
    fun interface CreateCallback {
        fun onCreate(success: Boolean)
    }

    internal fun create(callback: CreateCallback) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        if (content == null) {
            callbacks?.createResult?.invoke(false, "the activity has no content view", null)
            d(callback, this, false)
            return
        }
        val parent = ParentFrameLayout(activity)
        val view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
        parent.addView(view)
        frame = parent
        content.addView(parent, layoutParams())
        c(this, parent)
        d(callback, this, true)
    }

    internal fun layoutParams() = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        if (gravity == 0) Gravity.TOP or Gravity.START else gravity or Gravity.TOP,
    ).also {
        it.leftMargin = offsetX
        it.rightMargin = offsetX
        it.topMargin = offsetY
    }

    internal fun setVisible(visible: Boolean) {
        val parent = frame ?: return
        parent.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) callbacks?.show?.invoke(parent) else callbacks?.hide?.invoke(parent)
    }

    internal fun move(x: Int, y: Int) {
        if (x >= 0) offsetX = x
        if (y >= 0) offsetY = y
        frame?.layoutParams = layoutParams()
    }

    internal fun remove() {
        val parent = frame ?: return
        (parent.parent as? ViewGroup)?.removeView(parent)
        frame = null
        callbacks?.dismiss?.invoke()
    }

    companion object {
        /** The layout is in place: hands its view to the app. */
        @JvmStatic
        fun c(helper: FloatingWindowHelper, parent: ParentFrameLayout) {
            val view = parent.getChildAt(0)
            if (view != null) helper.invokeView?.invoke(view)
            helper.callbacks?.createResult?.invoke(true, null, view)
        }

        /** Tells the creator whether the float was created. */
        @JvmStatic
        @JvmOverloads
        fun d(callback: CreateCallback, helper: FloatingWindowHelper, success: Boolean = helper.frame != null) {
            callback.onCreate(success)
        }
    }
}
