/*
 * Restyles a tab's custom view whenever its selection changes. The selected tab shows its
 * underline and gets dark, bold title text at selectedTextSize. An unselected tab hides the
 * underline and gets lighter, normal-weight text at unselectedTextSize.
 */
package app.theater

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R

class TabStyleListener : TabLayout.OnTabSelectedListener {
    /**
     * These sizes are mutable, and a change takes effect only at the next selection change.
     * TextView.textSize assigns the value in sp.
     */
    @JvmField var selectedTextSize: Float = 18f
    @JvmField var unselectedTextSize: Float = 16f

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tabs without a custom view are skipped. A custom view must contain both iv_underline and
        // tv_title, or the calls on their null lookups throw.
        val cv = tab?.customView ?: return
        cv.findViewById<ImageView>(R.id.iv_underline).visibility = View.VISIBLE
        val tv = cv.findViewById<TextView>(R.id.tv_title)
        tv.setTextColor(Color.parseColor("#333333"))
        tv.paint.isFakeBoldText = true
        tv.textSize = selectedTextSize
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val cv = tab?.customView ?: return
        // INVISIBLE rather than GONE keeps the underline's space, so the tab's layout does not
        // shift between states.
        cv.findViewById<ImageView>(R.id.iv_underline).visibility = View.INVISIBLE
        val tv = cv.findViewById<TextView>(R.id.tv_title)
        tv.setTextColor(Color.parseColor("#666666"))
        tv.paint.isFakeBoldText = false
        tv.textSize = unselectedTextSize
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
