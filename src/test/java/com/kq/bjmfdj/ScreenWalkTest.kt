/*
 * Walks the app's first start by touch on a 360 by 740 dp screen, and on every screen it passes
 * checks that each control showing there can be reached and touched. The test clears the stored
 * settings and the app-wide view models, then starts the launcher activity through the Screens
 * rule. For each step, settle lets the program run and starts the screens it asked for, top finds
 * the window on top, checkControls checks it, and then a touch or a back press follows. The list
 * of open activities is shared: settle appends to it and reads the showing screen from it.
 * checkControls and touch share the same tree walk (all), window coordinates (bounds) and centre
 * point, so a control that passes the check is one that touch can press.
 */
package com.kq.bjmfdj

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.crash.util.CrashUtils
import app.remote.ApiServerTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import util.PrefsStore
import java.time.Duration

/**
 * A first start on a phone of 360 by 740 dp, walked by touch from the launcher: the consent, each tab, the gold
 * dialog, login, a drama. On each screen on the way every control that shows has a size, lies on the screen (or in
 * the list or the collapsing page that scrolls it) and takes a touch at its centre; each step is a touch there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    /**
     * Every activity in this test is started through this rule, both at the launcher and in
     * settle; start gives an object whose get() is the activity.
     */
    @get:Rule
    val screens = Screens()
    /**
     * Activities in the order they were started; finished ones stay here, so settle chooses among
     * them by isFinishing.
     */
    private val open = mutableListOf<Activity>()

    @Test
    fun everyControlOnTheWayInTakesATouch() {
        // a first start: no stored settings, and the app-wide view models (the theater's cached pages) are new
        PrefsStore.cache.clear()
        // The store lives as long as the process, so without this an earlier test's view models
        // would carry over into this first start.
        CrashUtils.appViewModelStoreOwner.viewModelStore.clear()
        // Read only for the effect of its first access, so the server is up before the first
        // screen asks it for anything; the value is not used.
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        // The app reads the Android id, and a fixed one makes every run look like the same phone.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // The launcher intent names the activity to start; its class is loaded by name, started
        // through the rule, and becomes the first entry of open.
        open += screens.start(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className) as Class<Activity>).get()
        // A step is a shown text to touch, "@" and an id name to touch by id, or "back", which
        // presses back on the screen that shows.
        for (step in listOf("同意", "首页", "剧场", "福利", "@jinbiDismiss", "我的", "登录", "其他手机号登录", "back", "back", "剧场", "逆风翻盘")) {
            // Each step first settles, so the check and the touch see the screen that the previous
            // step led to.
            val activity = settle()
            val window = top(activity)
            checkControls(window)
            // the welfare page's gold dialog belongs to its presenter, which lives as long as the process: an earlier
            // test in this process may have shown it already
            if (step == "@jinbiDismiss" && window === activity.window.decorView) continue
            if (step == "back") activity.onBackPressed() else touch(window, step)
        }
        // The loop only checks before each touch, so the screen reached by the last step is
        // checked here.
        checkControls(top(settle()))
    }

    /** Lets the program run and starts the screens it asks for; the one that shows is the last that is not closing. */
    private fun settle(): Activity {
        // Repeats until a round starts nothing new, so a chain of screens that open one another is
        // followed to its end.
        do {
            // Ten rounds move the main looper's clock on by 5 s in all; the short real sleep gives
            // work on other threads time to post back to the looper.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(20) }
            // nextStartedActivity removes one intent per call and gives null when none is left, so
            // each queue is drained and no intent is started twice; starts into other packages are
            // dropped because they cannot run here.
            val starts = open.flatMap { a -> generateSequence { shadowOf(a).nextStartedActivity }.toList() }
                .filter { it.component?.packageName == RuntimeEnvironment.getApplication().packageName }
            @Suppress("UNCHECKED_CAST")
            starts.forEach { open += screens.start(Class.forName(it.component!!.className) as Class<Activity>, it).get() }
        } while (starts.isNotEmpty())
        // The last activity that is not finishing is the one that shows; last throws if every
        // activity is finishing.
        return open.last { !it.isFinishing }
    }

    /** The window on top: the last dialog the screen shows, else the screen. */
    private fun top(activity: Activity): View = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }?.window?.decorView ?: activity.window.decorView

    /**
     * The view and every descendant, each parent before its children and the children in index
     * order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Left, top, right and bottom in window coordinates, with right and bottom exclusive: a view
     * at (40, 100) of 80 by 48 px gives [40, 100, 120, 148].
     */
    private fun bounds(view: View): IntArray = IntArray(2).also { view.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The view that a touch at (x, y) of the window goes to: the topmost clickable one there. */
    private fun hit(view: View, x: Int, y: Int): View? {
        val b = bounds(view)
        // A view that is not visible, or does not contain the point, takes nothing, and neither do
        // its children; a point on the right or bottom edge is outside.
        if (view.visibility != View.VISIBLE || x < b[0] || y < b[1] || x >= b[2] || y >= b[3]) return null
        // Children are tried from the highest index, which is drawn on top, so of two overlapping
        // siblings the later one wins the touch.
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y)?.let { return it }
        // When no child takes the touch, the view takes it only if it is clickable; null lets the
        // parent try.
        return if (view.isClickable) view else null
    }

    /**
     * Used in the failure messages: the class, the id's entry name (empty when
     * getResourceEntryName throws, as it does for a view without a resource id) and every text
     * below the view.
     */
    private fun name(view: View) = "${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")} " +
        all(view).filterIsInstance<TextView>().joinToString { it.text }

    /**
     * Views whose contents scroll, so a child may lie past the screen until it is scrolled in; a
     * CoordinatorLayout counts too, because its collapsing page moves its children.
     */
    private fun scrolls(view: View) = view is CoordinatorLayout || view is RecyclerView || view is ScrollView || view is NestedScrollView || view is HorizontalScrollView || view is AbsListView

    /**
     * Every control that shows has a size and takes a touch at its centre; it lies on the screen, or a list's row
     * shows its centre in each list around it (the rest scrolls in); a list lies on the screen or in the lists around it.
     */
    private fun checkControls(window: View) {
        val area = bounds(window)
        // Scrolling containers that are not clickable are checked only for where they lie; only
        // clickable views must take a touch.
        for (view in all(window).filter { it.isShown && (it.isClickable || scrolls(it)) }) {
            val b = bounds(view)
            val x = (b[0] + b[2]) / 2
            val y = (b[1] + b[3]) / 2
            // Every scrolling ancestor, innermost first; an empty list means the view does not
            // move.
            val lists = generateSequence(view.parent as? View) { it.parent as? View }.filter { scrolls(it) }.toList()
            // Outside any list the whole view must lie in the window; inside lists the centre must
            // lie in each list's bounds, so a row centred at y 900 in a list ending at 740 is
            // skipped as scrolled out.
            if (lists.isEmpty()) assertTrue("off the screen: ${name(view)} at ${b.toList()}", b[0] >= area[0] && b[1] >= area[1] && b[2] <= area[2] && b[3] <= area[3])
            else if (lists.any { bounds(it).let { l -> x !in l[0] until l[2] || y !in l[1] until l[3] } }) continue // scrolled out of a list
            // A list that is not itself clickable has now been checked as far as it needs.
            if (!view.isClickable) continue
            // A zero-sized control could never be hit, because hit needs the point strictly inside
            // it.
            assertTrue("0 px: ${name(view)}", view.width > 0 && view.height > 0)
            val taker = hit(window, x, y)
            // The touch may go to a clickable child inside the control, so the check passes if the
            // control is the taker or one of its ancestors.
            assertTrue("a touch on ${name(view)} goes to ${taker?.let { name(it) }}", generateSequence(taker) { it.parent as? View }.any { it === view })
        }
    }

    /** A touch on the control that shows the text (or has the id of "@name"): down and up at its centre. */
    private fun touch(window: View, step: String) {
        // getIdentifier gives 0 for an unknown name, and 0 also means a text step, so an unknown
        // id is looked for as the text "@name".
        val id = if (step.startsWith("@")) window.resources.getIdentifier(step.substring(1), "id", window.context.packageName) else 0
        val view = all(window).firstOrNull { it.isShown && if (id != 0) it.id == id else (it as? TextView)?.text?.toString() == step }
        // The touch is aimed at the nearest clickable ancestor of the matched view, which is where
        // the window would send it.
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: error("no control shows \"$step\"")
        val b = bounds(target)
        // Down and up share one time, so the pair is read as a tap rather than a press held down.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // The centre is given in window coordinates, because the events are dispatched at the
            // window's root view.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (b[0] + b[2]) / 2f, (b[1] + b[3]) / 2f, 0))
    }
}
