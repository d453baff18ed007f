/*
 * Provides one shared award-item callback that ignores both arguments.
 */
package app.dialog2

import com.kq.bjmfdj.data.Award

object AwardItemHandler {
    @JvmField
    val ITEM_HANDLER: (Award, Int) -> Unit = { _, _ -> }
}
