/*
 * Tracks the main activity's current fragment and whether it is shown to the user. showFragment
 * passes a fragment to AnalyticsLogger only if the fragment manager does not already hold it and
 * the container view exists. setUserVisible forwards visibility changes to the current fragment.
 */
package ads

import android.view.View
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.ui.main.MainActivity

class AppState {
    var isAttachedFlag = false
    var currentFragment: Fragment? = null
    @JvmField var userVisible = false
    lateinit var mMainActivity: MainActivity

    fun showFragment(fragment: Fragment?, containerId: Int) {
        val fm = mMainActivity.supportFragmentManager
        if (fragment != null && !fm.fragments.contains(fragment)) {
            if (mMainActivity.findViewById<View>(containerId) != null) {
                AnalyticsLogger.lazyHolder.value
                    .showFragment(mMainActivity, fragment, containerId)
            }
        }
    }

    fun setUserVisible(visible: Boolean) {
        val current = currentFragment
        // Calls that repeat the current value do nothing, so each change reaches the fragment only
        // once. With no current fragment, only the flag is updated.
        if (visible != userVisible) {
            if (current != null) {
                current!!.onHiddenChanged(!visible)
            }
            if (current != null) {
                current!!.setUserVisibleHint(visible)
            }
            userVisible = visible
        }
    }

    companion object {
        val mainLazy = lazy(ObjectFactory.mainFactory)
    }
}
