/*
 * Dispatches clicks on theater fragment views by action. Action 0 hides the floating layer and
 * then opens the fragment's link item, while 1 and any unlisted action only hide it. Action 2
 * opens search, 3 switches the MainActivity to tab 3, and 4 hides the guide. The binding, and for
 * action 0 the link item, must be non-null or the !! throws.
 */
package app.theater

import android.content.Intent
import android.view.View
import ads.AppServices
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.search.SearchActivity
import com.kq.bjmfdj.ui.theater.TheaterFragment

class TheaterClickListener(val theater: TheaterFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> { theater.binding!!.floatLayout.floatContainer.setVisibility(View.GONE); AppServices.instance.openLink(theater.linkItem!!) }
            1 -> theater.binding!!.floatLayout.floatContainer.setVisibility(View.GONE)
            2 -> theater.startActivity(Intent(theater.requireActivity(), SearchActivity::class.java))
            3 -> (theater.requireActivity() as MainActivity).switchTab(3)
            4 -> theater.binding!!.guideLayout.setVisibility(View.GONE)
            else -> theater.binding!!.floatLayout.floatContainer.setVisibility(View.GONE)
        }
    }
}
