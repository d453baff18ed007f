/*
 * Tests the My tab's follow list and history page under Robolectric, with the drama SDK
 * initialised. The follow list is built in the SDK first, and the main screen is opened on the My
 * tab. The screen is laid out by hand on each poll so the pager creates its pages. Pages are found
 * by tag, and the assertions read their list adapters, views and launched intents. followed()
 * reads the SDK's state back to check that deletions reached it.
 */
package com.kq.bjmfdj.ui.my

import ads.TeenagerModeController
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.remote.ApiServerTest
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.kq.bjmfdj.R
import com.kq.bjmfdj.Screens
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The My tab's follow list (追剧) from the drama SDK: listed, a tap opens the player, edit mode deletes. */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    @get:Rule
    val screens = Screens()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phone() {
        ApiServerTest.server
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        DJXSdk.init(app, TeenagerModeController(0))
    }

    /**
     * Delegates to the Screens rule's own wait.
     */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    /** Lays the screen out as a 1080 x 1920 phone does, so the pager adds its pages. */
    private fun layOut(root: View) {
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Both dimensions are exact, so the pager gets a real size to create pages for.
        root.measure(spec(1080), spec(1920)); root.layout(0, 0, 1080, 1920)
    }

    /**
     * Reads only the first 20 entries of the SDK's follow list and returns their ids.
     */
    private fun followed(): List<Long> {
        var list: List<DJXDrama>? = null
        DJXSdk.service().getFavorList(1, 20, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) { list = data }
            // Any SDK error fails the test with its message.
            override fun onError(error: DJXError) = error(error.msg)
        })
        await { list != null }
        return list!!.map { it.id }
    }

    private fun texts(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun followedDramasAreListedOpenTheirPlayerAndStayDeleted() {
        // Clears follows left by earlier runs, so the list holds exactly the two added next.
        followed().forEach { DJXSdk.service().favorCancel(it, null) }
        DJXSdk.service().favorDrama(1001, 1, null)
        DJXSdk.service().favorDrama(1003, 1, null)

        val main = screens.start(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tab_my).performClick()
        val my = main.mMyFragment
        // Tab 1 is the follow-list page, found under the tag "f1".
        my.binding.tabLayout.getTabAt(1)!!.select()
        val page = { my.childFragmentManager.findFragmentByTag("f1") as GnDramaListPageFragment? }
        await {
            // Lays the screen out again on every poll, because the page exists only after layout.
            layOut(main.window.decorView)
            page()?.getListAdapter()?.items?.size == 2
        }
        // Compared as sets, so the order of the list is not checked.
        assertEquals(setOf("龙王归来", "神豪从签到开始"), page()!!.getListAdapter().items.map { it.title }.toSet())

        // a tap opens the player on that drama
        page()!!.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val play = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GnDJPlayActivity::class.java.name, play.component!!.className)
        // The player's intent carries the first row's drama id as an Int under DJFlag_id.
        assertEquals((page()!!.getListAdapter().items[0].source as DJXDrama).id.toInt(), play.getIntExtra("DJFlag_id", 0))

        // 管理 → 全选 → 删除 → 确定
        for (id in listOf(R.id.favorite_edit_layout, R.id.select_all_text, R.id.delete_layout)) {
            // Each click is followed by running the looper, so the edit mode, the selection and
            // the confirm dialog appear in turn.
            main.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Selecting all counts both rows.
        assertEquals("已选中 2个", my.binding.selectedCountText.text.toString())
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == "确定" }.performClick()
        // Both the page's adapter and the My tab's own adapter must empty.
        await { page()!!.getListAdapter().items.isEmpty() && my.adapter!!.items.isEmpty() }
        // The deletion reached the SDK, not only the screen.
        assertEquals(emptyList<Long>(), followed())
    }

    @Test
    fun theHistorysNovelTabListsNoDramas() {
        // an episode played in the drama SDK's player goes into the history
        val player = screens.start(FragmentActivity::class.java).get()
        // A drama detail widget for drama 1001, episode 1, is added to a bare activity so that it
        // plays and writes history.
        val widget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(1001, 1, null, null))
        player.supportFragmentManager.beginTransaction().add(android.R.id.content, widget.fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val main = screens.start(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tab_my).performClick()
        // The history page sits under tag "f0".
        val shown = { main.mMyFragment.childFragmentManager.findFragmentByTag("f0") as ContinuePageFragment? }
        // The history is taken as loaded once it shows at least one row.
        await { layOut(main.window.decorView); (shown()?.getListAdapter()?.itemCount ?: 0) > 0 }
        val page = shown()!!
        page.binding!!.tabStory.performClick()
        // The story filter shows no rows and the empty view, even though drama history exists.
        assertEquals(0, page.binding!!.recyclerView.adapter!!.itemCount)
        assertTrue(page.binding!!.emptyLayout.visibility == View.VISIBLE)
        page.binding!!.tabDrama.performClick()
        // Switching back to dramas restores the rows and hides the empty view.
        assertTrue(page.getListAdapter().itemCount > 0 && page.binding!!.emptyLayout.visibility == View.GONE)
    }
}
