/*
 * Each listener is bound to one activity and a fixed index, and a click switches that activity to
 * the tab of the same number. Indexes 0 to 3 map directly to those tabs. Every other index,
 * including negative ones, goes to tab 4.
 */
package app.promo

import android.view.View
import com.kq.bjmfdj.ui.main.MainActivity

class TabClickListener(
    val activity: MainActivity,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                MainActivity.isActivityAlive
                activity.switchTab(0)
            }
            1 -> {
                MainActivity.isActivityAlive
                activity.switchTab(1)
            }
            2 -> {
                MainActivity.isActivityAlive
                activity.switchTab(2)
            }
            3 -> {
                MainActivity.isActivityAlive
                activity.switchTab(3)
            }
            else -> {
                MainActivity.isActivityAlive
                activity.switchTab(4)
            }
        }
    }
}
