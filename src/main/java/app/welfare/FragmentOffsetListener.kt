/*
 * Toggles the collapsed and expanded header bars of one of two fragments as an AppBarLayout
 * scrolls. The kind chooses the fragment: 0 casts to WelfareFragment and any other value casts to
 * MyFragment. An offset of 0 counts as fully expanded. An offset equal to minus (headerLayout
 * height − titleBar height) counts as fully collapsed, and every other offset falls into an
 * in-between branch. Most writes first compare the current visibility, so repeated scroll
 * callbacks leave the views untouched.
 */
package app.welfare

import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.kq.bjmfdj.ui.my.MyFragment
import com.kq.bjmfdj.ui.welfare.WelfareFragment

/**
 * The kind must match the concrete type of the fragment, or the cast inside onOffsetChanged throws
 * ClassCastException on the first scroll.
 */
class FragmentOffsetListener(val fragment: Fragment, val kind: Int) : AppBarLayout.OnOffsetChangedListener {
	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        when(kind){
        	0->{
        		val frag = fragment as WelfareFragment
        		// Only kind 0 records the latest offset on the fragment.
        		frag.verticalOffset = verticalOffset
                // Example: a header of 600 px and a title bar of 150 px give 450, so the collapsed
                // branch runs only at exactly -450. An offset of -449 takes the in-between branch.
                val scrollRange = frag.binding!!.headerLayout.getHeight() - frag.binding!!.titleBar.getHeight()
                if (verticalOffset == 0) {
                    if (frag.binding!!.collapsedBar.visibility != View.GONE)
                        frag.binding!!.collapsedBar.visibility = View.GONE
                    if (frag.binding!!.expandedBar.visibility != View.VISIBLE)
                        frag.binding!!.expandedBar.visibility = View.VISIBLE
                    // The login bars change here only when logged in. Otherwise they keep whatever
                    // visibility an earlier collapse gave them.
                    if (frag.isLoggedIn) {
                        if (frag.binding!!.expandedLoginBar.visibility != View.VISIBLE)
                            frag.binding!!.expandedLoginBar.visibility = View.VISIBLE
                        if (frag.binding!!.collapsedLoginBar.visibility != View.GONE)
                            frag.binding!!.collapsedLoginBar.visibility = View.GONE
                    }
                } else if (scrollRange == -verticalOffset) {
                    // 完全折叠时偏移量为负的滚动范围
                    if (frag.binding!!.collapsedBar.visibility != View.VISIBLE)
                        frag.binding!!.collapsedBar.visibility = View.VISIBLE
                    if (frag.binding!!.expandedBar.visibility != View.GONE)
                        frag.binding!!.expandedBar.visibility = View.GONE
                    // When fully collapsed, the collapsed login bar is shown whether or not the
                    // user is logged in.
                    if (frag.binding!!.collapsedLoginBar.visibility != View.VISIBLE)
                        frag.binding!!.collapsedLoginBar.visibility = View.VISIBLE
                    if (frag.binding!!.expandedLoginBar.visibility != View.GONE)
                        frag.binding!!.expandedLoginBar.visibility = View.GONE
                } else {
                    // While partly scrolled, the welfare page already shows the collapsed bar, and
                    // its login bars keep their last state.
                    if (frag.binding!!.collapsedBar.visibility != View.VISIBLE)
                        frag.binding!!.collapsedBar.visibility = View.VISIBLE
                    if (frag.binding!!.expandedBar.visibility != View.GONE)
                        frag.binding!!.expandedBar.visibility = View.GONE
                }
        	}
        	else->{
        		val frag = fragment as MyFragment
        		// This is the same scroll-range formula as the welfare branch, with exact equality
        		// needed for the collapsed case.
        		val vlAll = frag.binding!!.headerLayout.getHeight() - frag.binding!!.titleBar.getHeight()

                if (verticalOffset == 0) {
                    if (frag.binding!!.collapsedBar.visibility != View.GONE)
                        frag.binding!!.collapsedBar.visibility = View.GONE
                    if (frag.binding!!.expandedBar.visibility != View.VISIBLE)
                        frag.binding!!.expandedBar.visibility = View.VISIBLE
                    // The extra expanded bar follows the expanded bar in the fully expanded and
                    // fully collapsed states.
                    if (frag.binding!!.expandedExtraBar.visibility != View.VISIBLE)
                        frag.binding!!.expandedExtraBar.visibility = View.VISIBLE
                } else if (vlAll == -verticalOffset) {
                    if (frag.binding!!.collapsedBar.visibility != View.VISIBLE)
                        frag.binding!!.collapsedBar.visibility = View.VISIBLE
                    if (frag.binding!!.expandedBar.visibility != View.GONE)
                        frag.binding!!.expandedBar.visibility = View.GONE
                    if (frag.binding!!.expandedExtraBar.visibility != View.GONE)
                        frag.binding!!.expandedExtraBar.visibility = View.GONE
                } else {
                    // Unlike the welfare branch, a partial scroll here shows the expanded bar.
                    // These writes run on every callback, with no visibility check.
                    frag.binding!!.collapsedBar.visibility = View.GONE
                    frag.binding!!.expandedExtraBar.visibility = View.GONE
                    frag.binding!!.expandedBar.visibility = View.VISIBLE
                }
        	}
        }
    }
}
