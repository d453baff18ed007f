package app.search

import ads.AppServices
import app.remote.LinkItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PageItemHandler(arity: Int) : Lambda<Unit>(arity), Function2<Any, Any, Unit> {

    override fun invoke(pageItem: Any, position: Any) {
        val item = (pageItem as LinkItem)
        (position as Number).toInt()
        AppServices.lazyInstance
        com.bumptech.glide.d.O(item)
        return Unit
    }

    companion object {
        /**
         * A single shared instance with arity 2, matching the two invoke parameters.
         */
        val instance = PageItemHandler(2)
    }
}
