/*
 * Acts both as a touch listener and as a two-argument click handler for search page items.
 */
package app.search

import ads.AppServices
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import app.remote.LinkItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PageItemHandler(arity: Int) : Lambda<Unit>(arity), Function2<Any, Any, Unit>, View.OnTouchListener {

    /** The search page's hot list: a touch there hides the keyboard and still scrolls the list. */
    constructor() : this(0)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        KeyboardUtils.hideSoftInput(view)
        return false
    }

    /**
     * The casts throw ClassCastException unless pageItem is a LinkItem and position is a Number;
     * the item is opened through AppServices.instance.
     */
    override fun invoke(pageItem: Any, position: Any) {
        val item = (pageItem as LinkItem)
        (position as Number).toInt()
        AppServices.lazyInstance
        AppServices.instance.openLink(item)
        return Unit
    }

    companion object {
        /**
         * Shared arity-2 instance used for item clicks.
         */
        val instance = PageItemHandler(2)
    }
}
