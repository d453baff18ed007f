/*
 * Handles clicks in drama list pages and keeps the My screen's edit bars in step with the current
 * page's list. onDramaClicked acts only on DJ content, and it flags the tracked drama fragment for
 * refresh before requesting the drama. refreshVisibility reads myFragment, so myFragment must be
 * assigned first.
 */
package app.my

import ads.AppServices
import ads.ContentType
import android.view.View
import app.callback.DramaPayload
import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import com.kq.bjmfdj.ui.my.MyFragment

class DramaPageController {

    lateinit var myFragment: MyFragment
    var dramaFragment: GnDramaListPageFragment? = null

    fun onDramaClicked(fragment: GnDramaListPageFragment, position: Int) {
        if (fragment.contentType == ContentType.DJ) {
            // If no drama fragment is tracked, the safe call flags nothing and the request still
            // goes out.
            dramaFragment?.needsRefresh = true

            val services = AppServices.instance
            services.requestDrama(
                position,
                DramaPayload().apply {
                    type = ContentType.DJ
                    // The payload carries this controller and the clicked position along with the
                    // DJ type.
                    controller = this@DramaPageController
                    this.position = position
                }
            )
        }
    }

    fun refreshVisibility(p: GnDramaListPageFragment) {
        // Pages other than the one myFragment currently shows are ignored.
        if (p != myFragment.getCurrentFragment()) return

        val adapter = p.getListAdapter()
        // While the edit grid shows, it follows the list as reloaded after a delete.
        if (myFragment.binding.editContainer.visibility == View.VISIBLE) {
            myFragment.adapter?.setItems(adapter.items)
            return
        }

        // Outside edit mode the favorite edit bar shows only when the page has items, so an empty
        // list hides it. The history edit bar is hidden in both cases.
        myFragment.binding.favoriteEditLayout.visibility =
            if (adapter.items.isEmpty()) View.GONE else View.VISIBLE

        myFragment.binding.historyEditLayout.visibility = View.GONE
    }

    companion object {
        /**
         * The lazy delegate builds one shared controller on first access, and its default mode
         * synchronizes that creation.
         */
        val instanceLazy = lazy { DramaPageController() }
    }
}
