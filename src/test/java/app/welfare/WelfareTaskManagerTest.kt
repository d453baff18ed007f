package app.welfare

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.remote.ApiServerTest
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.GoldTask104
import com.kq.bjmfdj.data.GoldTaskAll
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The welfare tab's daily rows, laid out by WelfareTaskManager from the task list. */
@RunWith(RobolectricTestRunner::class)
class WelfareTaskManagerTest {
    @get:Rule
    val screens = Screens()


    private fun task(baseId: Int, sort: Int, detail: Any): GoldTask<Any> =
        GoldTask<Any>().also {
            it.base_id = baseId
            it.sort = sort
            it.detail = detail
        }

    @Test
    fun doneTasksGoBelowOpenOnesAndMissingOnesHide() {
        // the welfare tab asks the app's server as it starts: the stub server, before any client is built
        ApiServerTest.server
        val activity = screens.start(FragmentActivity::class.java).get()
        val fragment = WelfareFragment()
        // commitNow attaches the fragment at once, so its binding exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(fragment, "welfare").commitNow()
        val manager = WelfareTaskManager()
        val rows = fragment.binding!!.layoutDailyWelfare
        // The manager works on the fragment's own rows, filled from this list instead of the
        // server's.
        manager.dailyWelfareBinding = rows
        manager.fragment = fragment

        val all = GoldTaskAll()
        // Signed in today (status 1) counts as done; the meal subsidy is never done.
        @Suppress("UNCHECKED_CAST")
        all.task_100 = task(100, 5, GoldTask100().also { it.status = 1 }) as GoldTask<GoldTask100>
        @Suppress("UNCHECKED_CAST")
        all.task_104 = task(104, 3, GoldTask104()) as GoldTask<GoldTask104>
        // Tasks absent from the list, such as the lucky one, are hidden.
        WelfareTaskManager.refreshAll(manager, all)

        assertEquals(View.VISIBLE, rows.clQd.visibility)
        assertEquals(View.VISIBLE, rows.clFd.visibility)
        assertEquals(View.GONE, rows.clLucky.visibility)
        assertEquals(104, (manager.headList!!.task as GoldTask<*>).base_id)
        assertEquals(100, (manager.tailList!!.task as GoldTask<*>).base_id)
        // The row list is linked both ways; the head has no prev.
        assertNull(manager.headList!!.prev)

        // The open row hangs below the top view, the done row below a spacer under the open row.
        val open = rows.clFd.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(rows.viewTaskTop.id, open.topToBottom)
        // Exactly one spacer is added, between the open row and the done row.
        val gap = manager.addedViews.single()
        assertEquals(rows.clFd.id, (gap.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        assertEquals(gap.id, (rows.clQd.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
    }
}
