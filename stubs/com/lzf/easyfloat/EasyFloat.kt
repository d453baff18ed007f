// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window is the given layout
// added over the current activity's content, kept by tag, shown, hidden, moved or dismissed on request.

package com.lzf.easyfloat

import android.app.Activity
import com.lzf.easyfloat.core.FloatingWindowHelper
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each float in a concurrent map by tag, or by the activity's class name when it has no tag;
 * a failed creation drops the entry, and show, hide, move and dismiss act on the kept helper.
 */
object EasyFloat {
    private val floats = ConcurrentHashMap<String, FloatingWindowHelper>()

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    @JvmStatic
    fun show(tag: String?) {
        floats[tag ?: return]?.setVisible(true)
    }

    @JvmStatic
    fun hide(tag: String?) {
        floats[tag ?: return]?.setVisible(false)
    }

    @JvmStatic
    @JvmOverloads
    fun dismiss(tag: String?, force: Boolean = false) {
        floats.remove(tag ?: return)?.remove()
    }

    /** Moves the float; a negative coordinate keeps the current one. */
    @JvmStatic
    @JvmOverloads
    fun updateFloat(tag: String?, x: Int = -1, y: Int = -1) {
        floats[tag ?: return]?.move(x, y)
    }

    class Builder internal constructor(private val activity: Activity) {
        private var tag: String? = null
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private var sidePattern: SidePattern? = null
        private var callbacks: FloatCallbacks.Builder? = null

        fun setTag(tag: String?) = apply { this.tag = tag }

        fun setShowPattern(pattern: ShowPattern) = apply { showPattern = pattern }

        fun setSidePattern(pattern: SidePattern) = apply { sidePattern = pattern }

        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /**
         * This stub ignores the animator, while EasyFloat uses it to animate the float in and out.
         */
        fun setAnimator(animator: OnFloatAnimator?) = this

        fun setLayout(layoutId: Int, invokeView: OnInvokeView?) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply {
            callbacks = FloatCallbacks().builder.also(builder)
        }

        /** Creates the float over the activity; a float with the same tag is not created twice. */
        fun show() {
            val key = tag ?: activity.javaClass.name
            if (floats.containsKey(key)) {
                callbacks?.createResult?.invoke(false, "a float with this tag exists", null)
                return
            }
            val helper = FloatingWindowHelper(activity, key, layoutId, invokeView, gravity, offsetX, offsetY, callbacks)
            floats[key] = helper
            helper.create { created -> if (!created) floats.remove(key) }
        }
    }
}
