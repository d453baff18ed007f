package app.callback

import app.remote.LinkItem
import com.bytedance.sdk.djx.model.DJXDrama
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.my.MyFragment

/**
 * Item callback of the history and follow grids; kind tells what target is. Kind 3: a tap on an
 * item of a ContinuePageFragment opens that drama. Kinds 2 (MelneNiaFragment) and 6 (MyFragment):
 * an item of the edit grid was checked or unchecked, so the selection count and the delete button
 * follow the checked items.
 */
class ItemCheckHandler(private val kind: Int, private val target: Any) : (Any?, Int) -> Unit {

    override fun invoke(item: Any?, position: Int) {
        when (kind) {
            2 -> {
                val fragment = target as MelneNiaFragment
                // With no adapter there is nothing to update.
                val items = fragment.adapter?.items ?: return
                // Counted from the items, not the tap, so select-all and single checks agree.
                val checked = items.count { it.checked }
                // An empty list counts as all selected, since 0 equals its size.
                fragment.allSelected = checked == items.size
                fragment.binding!!.selectAllText.text = if (fragment.allSelected) "取消全选" else "全选"
                fragment.binding!!.selectedCountText.text = "已选中 %d个".format(checked)
                fragment.setBottomButtonsSelected(checked > 0)
            }
            3 -> {
                val fragment = target as ContinuePageFragment
                // item must be a LinkItem holding a DJXDrama, or the cast throws.
                val drama = (item as LinkItem).source as DJXDrama
                com.bumptech.glide.c.E(fragment.requireContext(), drama.id)
            }
            6 -> {
                val fragment = target as MyFragment
                val items = fragment.adapter?.items ?: return
                // Kind 6 only needs to know whether any item is checked.
                fragment.setSelectState(items.any { it.checked })
            }
        }
    }
}
