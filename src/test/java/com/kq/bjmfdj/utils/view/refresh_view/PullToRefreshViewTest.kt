/*
 * Drives the theater page's pull-to-refresh view with hand-made touch events. pullDown sends the
 * down and first move through onInterceptTouchEvent, as a parent would, then the same move and the
 * release through onTouchEvent. setUp lays the page out at 1080 by 1920 and counts refresh
 * callbacks, which each test reads after one pull.
 */
package com.kq.bjmfdj.utils.view.refresh_view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.kq.bjmfdj.databinding.FragmentTheaterPageBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Pulls the finger down on view by dy pixels and lets go; the content follows at half the distance. */
fun pullDown(view: PullToRefreshView, dy: Float) {
    val t = SystemClock.uptimeMillis()
    // Every event shares one time and x of 10, so only y changes and the gesture is a pure
    // vertical drag.
    fun event(action: Int, y: Float) = MotionEvent.obtain(t, t, action, 10f, y, 0)
    view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0f))
    view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, dy))
    view.onTouchEvent(event(MotionEvent.ACTION_MOVE, dy))
    view.onTouchEvent(event(MotionEvent.ACTION_UP, dy))
}

/** The theater page's pull-to-refresh: a release past the drag distance refreshes, a short one does not. */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshViewTest {
    @get:Rule
    val screens = Screens()

    private lateinit var view: PullToRefreshView
    private var refreshes = 0

    @Before
    fun setUp() {
        val activity = screens.start(FragmentActivity::class.java).get()
        val binding = FragmentTheaterPageBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Measured and laid out by hand so the views have real sizes before any touch arrives.
        binding.root.measure(spec(1080), spec(1920))
        binding.root.layout(0, 0, 1080, 1920)
        view = binding.refreshView
        view.setOnRefreshListener { refreshes++ }
    }

    private fun pull(dy: Float) = pullDown(view, dy)

    @Test
    fun releasePastDragDistanceRefreshes() {
        // Twice the drag distance plus 20 moves the content by totalDragDistance + 10, just past
        // the threshold; the short test subtracts 20 and lands 10 short.
        pull(view.totalDragDistance * 2f + 20f)
        assertEquals(1, refreshes)
        assertEquals(3, view.status)
    }

    @Test
    fun shortPullSpringsBackWithoutRefresh() {
        pull(view.totalDragDistance * 2f - 20f)
        assertEquals(0, refreshes)
        assertEquals(PullToRefreshView.STATE_RESET, view.status)
    }
}
