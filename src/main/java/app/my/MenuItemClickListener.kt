/*
 * Forwards a menu item click to the adapter's onItemClick with the item and the holder's position.
 * Kind 0 passes adapterPosition and any other kind passes position. Both are read when the click
 * happens, not when the listener is built.
 */
package app.my

import android.view.View
import app.remote.LinkItem
import com.kq.bjmfdj.ui.my.GnDramaListPageAdapter

class MenuItemClickListener(
    private val adapter: GnDramaListPageAdapter,
    private val item: LinkItem,
    private val holder: GnDramaListPageAdapter.MenuItemViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                adapter.onItemClick.invoke(item, holder.adapterPosition)
            }

            else -> {
                val position = holder.position
                adapter.onItemClick.invoke(item, position)
            }
        }
    }

}
