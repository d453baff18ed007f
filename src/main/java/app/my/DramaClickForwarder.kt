/*
 * Adapts a two-argument function to DramaPageController.onDramaClicked, passing the page and the
 * position through unchanged.
 */
package app.my

import com.kq.bjmfdj.ui.my.GnDramaListPageFragment

class DramaClickForwarder(
    private val handler: DramaPageController
) : (GnDramaListPageFragment, Int) -> Unit {

    override fun invoke(p1: GnDramaListPageFragment, p2: Int) {
        handler.onDramaClicked(p1, p2)
    }

}
