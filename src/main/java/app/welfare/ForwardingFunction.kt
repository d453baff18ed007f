/*
 * Adapts a one-argument callback by mode. Mode 0 checks the argument is a DailyAwardItem, then
 * fires the welfare listener with a null view. Any other mode passes the argument to the drama
 * page controller's refreshVisibility.
 */
package app.welfare

import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import app.my.DramaPageController

class ForwardingFunction(
    private val mode: Int,
    private val target: Any
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                // The argument must be a DailyAwardItem
                p as DailyAwardItem
                (target as WelfareClickListener2).onClick(null)
            }
            else -> {
                (target as DramaPageController).refreshVisibility(p as GnDramaListPageFragment)
            }
        }
    }
}
