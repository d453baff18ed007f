/*
 * Listens to the novel reader SDK and turns its events into view and history records for the view
 * model. onPageSelected records progress when the first page or a new chapter arrives, reloads a
 * closed banner ad on chapter changes, and resumes or pauses the shared TimeTracker on content and
 * non-content pages. onExit works out the seconds spent, sends a type-2 view record and clears the
 * stored page. On back press, a story not yet favorited gets a dialog whose buttons are handled by
 * DialogButtonListener; a favorited one finishes at once.
 */
package ads

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.remote.ViewModelHolder
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import com.kq.bjmfdj.data.PostDramaHistoryInfo
import com.kq.bjmfdj.data.PostViewDramaInfo

class ReaderEventListener(private val readerState: BannerState) : INovReaderListener {
    override fun onEnter(map: Map<String, Any>) {
    }

    override fun onExit(map: Map<String, Any>) {
        val s = map["storyInfo"]
        // Events without storyInfo are ignored, and the tracker and stored page stay as they were.
        if (s != null) {
            val storyInfo = s as NovStory
            val info = PostViewDramaInfo()
            info.id = storyInfo.id
            info.type = 2
            info.category_name = storyInfo.categoryName
            info.category_id = storyInfo.categoryId
            info.name = storyInfo.title
            info.status = if (storyInfo.isFavorite) 1 else 0
            val w = TimeTracker.getInstance()
            // If the tracker is running, the time since startedAt is added: startedAt 100, a
            // current total of 160 and an elapsedSec of 20 give 80 seconds. Afterwards the tracker
            // is reset to stopped with zero seconds for the next story.
            if (w.startedAt != -1L) {
                w.elapsedSec = GnTimeCalcAndDone.instance.getTotalSec() - w.startedAt + w.elapsedSec
            }
            w.startedAt = -1L
            val d = w.elapsedSec
            w.elapsedSec = 0L
            w.paused = true
            info.duration = d.toInt()
            ViewModelHolder.viewModel.submitDramaInfo(info)
            // Clearing the page makes the next onPageSelected treat its page as the first and
            // record it.
            readerState.novPage = null
        }
    }

    override fun onPageSelected(map: Map<String?, Any>) {
        if (map["storyInfo"] != null) {
            val story = map["storyInfo"] as NovStory
            val page = map["pageInfo"]
            if (page != null) {
                val page =
                    page as NovPage
                // Later pages in the same chapter record nothing, so history is written once per
                // chapter change.
                if (readerState.novPage == null) {
                    readerState.novPage = page
                    recordProgress(story, page)
                } else {
                    if (readerState.novPage!!.chapterId != page.chapterId) {
                        readerState.novPage = page
                        recordProgress(story, page)
                        val v = readerState.bannerView
                        // The banner reloads only when adEnabled and mCloseAd are both set.
                        if (v != null && v.adEnabled && v.mCloseAd) {
                            v.loadAd()
                        }
                    }
                }
            }
            val b = map["isContentPage"]
            if (b != null) {
                // The flag is read through toString, so a Boolean true or the text "true" in any
                // case resumes the tracker; any other value pauses it.
                if (b.toString().toBoolean()) {
                    TimeTracker.getInstance().resume()
                } else {
                    TimeTracker.getInstance().pause()
                }
            }
        }
    }

    override fun onBackPressed(
        context: Activity,
        story: NovStory,
        callback: INovReaderListener.INovBackCallback
    ) {
        // A dialog asks whether to add the story to the shelf; its positive and negative buttons
        // map to DialogButtonListener kinds 0 and 1.
        if (!story.isFavorite) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("要加入书架吗")
            builder.setMessage("加入书架，方便下次查看哦。")
            builder.setPositiveButton("确认", DialogButtonListener(callback, 0))
            builder.setNegativeButton("取消", DialogButtonListener(callback, 1))
            builder.show()
        } else {
            callback.onFinished()
        }
    }

    override fun isDelegateBackPressed(): Boolean {
        return true
    }

    override fun onBookEnd(map: Map<String, Any>) {
        Log.d("GnNovImp", "onBookEnd map=$map")
    }

    override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>? {
        // The cast throws if chapterId is missing or not a String; otherwise the method returns
        // true paired with the same id.
        val chapterId = map["chapterId"] as String
        return Pair(true, chapterId)
    }

    /**
     * Builds a type-2 history entry from the story and page and hands it to the view model, with
     * schedule taken from the story's progress as a float.
     */
    fun recordProgress(story: NovStory, page: NovPage) {
        val historyInfo = PostDramaHistoryInfo()
        historyInfo.id = story.id
        historyInfo.type = 2
        historyInfo.category_name = story.categoryName
        historyInfo.category_id = story.categoryId
        historyInfo.name = story.title
        historyInfo.icon = story.coverImage
        historyInfo.now_look = story.index
        historyInfo.total = story.total
        historyInfo.schedule = story.progress.toFloat()
        // toInt throws NumberFormatException when the chapter id is not numeric.
        historyInfo.now_look = page.chapterId.toInt()
        ViewModelHolder.viewModel.loadDramaHistory(historyInfo)
    }
}
