package mine

import app.my.DramaPageController
import app.remote.LinkItem
import com.bytedance.sdk.djx.model.DJXDrama

/** A tap on a followed drama of the My tab opens that drama. */
class DramaCallback(private val controller: DramaPageController) : (LinkItem, Int) -> Unit {
    override fun invoke(item: LinkItem, position: Int) {
        // Expects the item's source to be a DJXDrama; anything else throws ClassCastException.
        val drama = item.source as DJXDrama
        com.bumptech.glide.c.E(controller.myFragment.requireContext(), drama.id)
    }
}
