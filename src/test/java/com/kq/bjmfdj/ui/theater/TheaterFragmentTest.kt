/*
 * Hosts a TheaterFragment in a bare FragmentActivity and waits for its categories to arrive as
 * tabs, expecting 男频 and 女频 in that order. The first page fragment, found by the tag f0, is only
 * created and resumed once the view tree has been laid out. Each wait step therefore measures and
 * lays out the window at 1080 by 1920 before looking. A pull-down past twice the refresh view's
 * drag distance must start a load, and once loading ends the item count must be unchanged.
 */
package com.kq.bjmfdj.ui.theater

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.remote.ApiServerTest
import com.kq.bjmfdj.ui.theater.page.TheaterPageFragment
import com.kq.bjmfdj.utils.view.refresh_view.pullDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theater tab against the stand-in server: its categories become tabs, the first page its dramas. */
@RunWith(RobolectricTestRunner::class)
class TheaterFragmentTest {
    @get:Rule
    val screens = Screens()

    private fun await(condition: () -> Boolean) = screens.await(condition)

    @Test
    fun categoriesBecomeTabsAndTheFirstPageShowsItsDramas() {
        ApiServerTest.server
        val activity = screens.start(FragmentActivity::class.java).get()
        val theater = TheaterFragment()
        // commitNow attaches the fragment at once, so binding is already set when it is read
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, theater).commitNow()
        val tabs = theater.binding!!.tabLayout
        await { tabs.tabCount > 0 }
        assertEquals(listOf("男频", "女频"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val root = activity.window.decorView
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        var page: TheaterPageFragment? = null
        await {
            root.measure(spec(1080), spec(1920))
            root.layout(0, 0, 1080, 1920)
            // f0 is the tag a ViewPager2 fragment adapter gives the page with item id 0; the
            // lookup is null until that page has been created.
            page = theater.childFragmentManager.findFragmentByTag("f0") as TheaterPageFragment?
            page != null && page!!.isResumed && page!!.adapter.itemCount > 0
        }
        assertTrue(page!!.adapter.itemCount > 0)

        // a pull to refresh on the first page puts what it brings before the dramas shown (the stand-in has
        // nothing newer), and keeps them
        val shown = page!!.adapter.itemCount
        val refresh = page!!.binding!!.refreshView
        // Worked example: with a totalDragDistance of 100 the pull covers 220 pixels, well past
        // the drag distance.
        pullDown(refresh, refresh.totalDragDistance * 2f + 20f)
        // isLoading is checked right after the pull, before the looper runs, so the refresh must
        // have started during the pull itself.
        assertTrue(page!!.isLoading)
        await { !page!!.isLoading }
        // The number of dramas shown before the pull must come back unchanged.
        assertEquals(shown, page!!.adapter.itemCount)
    }
}
