package com.kq.bjmfdj.ui.search

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.remote.ApiServerTest
import app.search.SearchController
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.reader.NovReaderActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The novel search: an empty keyword is refused, a keyword finds novels, the history outlives the page. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aKeywordFindsNovelsAndStaysInTheHistoryUntilCleared() {
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        HostContext.setContext(app) // each test is a new process: the SDK, started once, holds this application
        // the search opens over the main screen, for novels as the story tab opens it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = Intent(main, SearchActivity::class.java).putExtra("orgType", "1")
        val first = Robolectric.buildActivity(SearchActivity::class.java, intent).setup()
        idle()
        val page = first.get().fragment!!
        page.binding!!.tvSearch.performClick()
        idle()
        assertEquals(emptyList<String>(), page.historyList)

        page.binding!!.etSearch.setText("龙王")
        page.binding!!.tvSearch.performClick()
        idle()
        val results = SearchController.defaultState.value.mSearchResultAdapter.items
        assertEquals(listOf("龙王少年", "龙王归来"), results.map { it.title })
        page.binding!!.rvSearchResult.recyclerView.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
            it.getChildAt(0).performClick()
        }
        assertEquals(NovReaderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        idle()
        val page2 = again.fragment!!
        assertEquals(listOf("龙王"), page2.historyList)
        page2.binding!!.tvDeleteAll.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_card_confirm).performClick()
        idle()
        assertEquals(emptyList<String>(), page2.historyList)
    }
}
