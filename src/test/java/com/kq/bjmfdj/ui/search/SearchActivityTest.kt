/*
 * Walks from splash to main to SearchActivity and runs one keyword twice. Over dramas the first
 * result must open GnDJPlayActivity; after the story option, over novels, it must open
 * NovReaderActivity. The search helper clears the shared result list, submits the field and waits
 * for results. It then drains earlier started intents, lays out the result list so rows exist,
 * records the first row's subtitle in line and taps that row. A second SearchActivity shows the
 * keyword kept in history, and clearing it through the confirm dialog empties the list.
 */
package com.kq.bjmfdj.ui.search

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.remote.ApiServerTest
import app.search.SearchController
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.reader.NovReaderActivity
import com.kq.bjmfdj.R
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.PrefsStore

/**
 * A keyword finds dramas, and novels once switched; an empty keyword is refused; a result opens;
 * the history outlives the page until cleared.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val screens = Screens()

    private fun await(condition: () -> Boolean) = screens.await(condition)

    /** The first result row's line (category｜全N集), as the last search showed it. */
    private var line: CharSequence? = null

    /** Searches the field's text and taps the first result. */
    private fun search(page: SearchFragment, keyword: String): List<String?> {
        // The adapter list belongs to SearchController.defaultState, which outlives one page, so
        // it is cleared first; otherwise results from the previous search would satisfy the wait
        // at once.
        val results = SearchController.defaultState.value.mSearchResultAdapter.items
        results.clear()
        page.binding!!.etSearch.setText(keyword)
        page.binding!!.tvSearch.performClick()
        await { true }
        await { results.isNotEmpty() }
        // nextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the next read gets the row tap's intent.
        while (shadowOf(page.requireActivity()).nextStartedActivity != null) continue // only the tap's screen is looked at
        page.binding!!.rvSearchResult.recyclerView.let {
            // Robolectric lays out nothing on its own, so the RecyclerView is measured and laid
            // out at 1080 by 1920 to create its child rows before getChildAt(0).
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
            // If the first row is not a MenuItemViewHolder, line becomes null and the caller's
            // check on it fails.
            line = (it.getChildViewHolder(it.getChildAt(0)) as? SearchResultListAdapter.MenuItemViewHolder)?.subtitleView?.text
            it.getChildAt(0).performClick()
        }
        // Titles come from the adapter items, not from the views, so rows outside the laid-out
        // area still count.
        return results.map { it.title }
    }

    @Test
    fun aKeywordFindsDramasThenNovelsAndStaysInTheHistoryUntilCleared() {
        PrefsStore.cache.clear()
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // With the agreement flag stored, the splash screen does not stop at the privacy dialog.
        PrefsStore.getInstance("").prefs.edit().putBoolean("preference_agreement_shown", true).apply()
        HostContext.setContext(app) // each test is a new process: the novel SDK, started once, holds this application
        val splash = screens.start(SplashActivity::class.java).get()
        await { true }
        // MainActivity is opened with the intent the splash screen started, so the main screen
        // starts as the app would start it.
        val main = screens.start(MainActivity::class.java, shadowOf(splash).nextStartedActivity).get()
        val intent = Intent(main, SearchActivity::class.java)
        val first = screens.start(SearchActivity::class.java, intent)
        await { true }
        val page = first.get().fragment!!
        page.binding!!.tvSearch.performClick()
        await { true }
        // A search tap with an empty field adds nothing to the history.
        assertEquals(emptyList<String>(), page.historyList)

        assertEquals(listOf("龙王归来"), search(page, "龙王"))
        assertEquals("都市｜全80集", line.toString())
        // Dramas open in GnDJPlayActivity. After the story switch, the same keyword lists two
        // novels and opens NovReaderActivity.
        assertEquals(GnDJPlayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        page.tvStoryOption!!.performClick()
        assertEquals(listOf("龙王少年", "龙王归来"), search(page, "龙王"))
        assertEquals(NovReaderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        first.pause().stop() // leaving the page keeps its history

        val again = screens.start(SearchActivity::class.java, intent).get()
        await { true }
        val page2 = again.fragment!!
        // Two searches of the same keyword leave one history entry.
        assertEquals(listOf("龙王"), page2.historyList)
        page2.binding!!.tvDeleteAll.performClick()
        // Clearing asks for confirmation; the history is emptied only through the dialog's confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_card_confirm).performClick()
        await { true }
        assertEquals(emptyList<String>(), page2.historyList)
    }
}
