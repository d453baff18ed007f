/*
 * A single click listener serves several buttons of the continue-watching page and picks its
 * action from the type code given at construction.
 */
package app.evdetix

import ads.ContentType
import android.view.View
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.main.MainActivity

class ContinuePageClickListener(
    private val fragment: ContinuePageFragment, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Types 0 and 1 switch the fragment's own tab to one of the two content kinds; any other
        // type hands the fragment's current tab to the host activity.
        when (type) {
            0 -> fragment.selectTab(ContentType.DJ)
            1 -> fragment.selectTab(ContentType.Story)
            else -> {
                // With no listener the click does nothing; a listener that is not a MainActivity
                // makes the cast throw ClassCastException.
                if (fragment.listener != null) {
                    (fragment.listener as MainActivity).selectTab(fragment.currentTab)
                }
            }
        }
    }
}
