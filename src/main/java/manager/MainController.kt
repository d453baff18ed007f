package manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.kq.bjmfdj.R

/**
 * The main screen's ad slots: the home banner (home_ad_container) and the story slot
 * (story_ad_container). A slot shows the ad view it is given; with none it stays empty.
 */
class MainController {
    /**
     * Null until init, and until then every slot call does nothing.
     */
    private var activity: Activity? = null

    /** The home banner's ad view, once one has loaded; null while there is none. */
    var homeAdView: View? = null

    fun init(activity: Activity) {
        this.activity = activity
    }

    fun loadAd(adView: View?, containerId: Int) {
        // Without an activity or the container, nothing changes.
        val container = activity?.findViewById<ViewGroup>(containerId) ?: return
        // Cleared first, so a null view leaves the slot empty.
        container.removeAllViews()
        if (adView != null) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView)
        }
    }

    fun setAdVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so a hidden slot takes no space.
        activity?.findViewById<View>(R.id.home_ad_container)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The story slot has no ad view to click yet. */
    fun bindStoryAdClick() {
    }

    companion object {
        val instance = MainController()
    }
}
