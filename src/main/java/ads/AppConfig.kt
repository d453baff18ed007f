/*
 * Holds the play and reader screen state shared through a lazily created singleton. attach gives
 * the activity to both holders and registers getEpisodesStatus and postViewRecord as their episode
 * and release callbacks. Background work goes through runOnWorker, which posts to the TaskQueue
 * and initializes that queue with the application while isReaderReady is false. openReader builds
 * reader params from readerConfig, which plugs BannerState-backed listeners and ad providers into
 * the novel SDK. Observers read episode lists from statusLiveData and follow changes from
 * followLiveData and followDramaId.
 */
package ads

import androidx.lifecycle.MutableLiveData
import app.ads.adapter.AdListenerAdapter
import app.callback3.CallbackRouter
import app.crash.util.CrashUtils
import app.task.ActionRunnable
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.kq.bjmfdj.base.BaseActivity
import com.kq.bjmfdj.data.PostViewDramaInfo

class AppConfig {
    val readerConfigHolder = AdRepositoryUtils()
    val readerListenerHolder = BannerState()

    val storyLiveData = MutableLiveData<Any?>()
    val statusLiveData = MutableLiveData<Any?>()
    /** The follow state LoginCallback and FavoriteCallback post, and the drama id a follow elsewhere reports. */
    val followLiveData = MutableLiveData<Boolean>()
    val followDramaId = MutableLiveData<Long>()

    var isReaderReady = false
    var isAttached = false

    /**
     * Sets the activity on both holders before queuing work and registering callbacks, so the
     * posted task and the callbacks find it in place; isAttached is set last.
     */
    fun attach(activity: BaseActivity) {
        readerListenerHolder.activity = activity
        this.readerConfigHolder.activity = activity
        runOnWorker(ActionRunnable(8, this))
        this.readerConfigHolder.episodeCallback = this::getEpisodesStatus
        this.readerConfigHolder.onRelease = this::postViewRecord
        isAttached = true
    }

    /** Leaving the play screen sends its drama's view record with the seconds watched (addViewLog). */
    private fun postViewRecord() {
        // Pauses the shared tracker before reading elapsedSec, then zeroes it so the next view
        // counts from 0; for example, 95 seconds watched sends a duration of 95.
        val tracker = TimeTracker.getInstance()
        tracker.pause()
        val info = PostViewDramaInfo()
        info.id = PlayViewModel.lazyInstance.value.playState.lower
        // Type 1 marks a drama record, while ReaderEventListener sends type 2 for stories.
        info.type = 1
        info.duration = tracker.elapsedSec.toInt()
        tracker.elapsedSec = 0L
        runOnWorker(androidx.constraintlayout.motion.widget.a_2(27, info, readerConfigHolder))
    }

    /** Posts the drama's episodes 1..total to statusLiveData for the episode sheet. */
    fun getEpisodesStatus(drama: DJXDrama) {
        // A total of 0 gives an empty list because 1..0 is empty; a total of 3 gives entries with
        // indexes 1, 2 and 3 and all other fields left at their defaults.
        val list = ArrayList<DJXEpisodeStatus>()
        for (i in 1..drama.total) {
            list.add(DJXEpisodeStatus().apply { index = i })
        }
        statusLiveData.postValue(list)
    }

    /**
     * Queues the runnable on the worker first, then initializes the queue with the application
     * instance whenever isReaderReady is false.
     */
    fun runOnWorker(runnable: Runnable) {
        TaskQueue.queueHolder.postOnWorker(runnable)
        if (!isReaderReady) {
            TaskQueue.queueHolder.run { init(CrashUtils.getApplicationInstance()) }
        }
    }

    fun openReader(story: NovStory) {
        // If factory() returns null, no reader opens.
        NovSdk.factory()?.openReader(NovWidgetReaderParams(story, readerConfig()))
    }

    /** The reader's settings: the app's listeners and ad providers, and its reward-ad mode. */
    fun readerConfig(): NovReaderConfig {
        // All four callbacks share readerListenerHolder, so ReaderEventListener's page changes and
        // the banner provider act on the same BannerState.
        val config = NovReaderConfig()
        config.rewardCodeId = "YOUR_REWARD_CODE_ID"
        config.rewardAdMode = NovReaderConfig.NovRewardAdMode.MODE_CUSTOM
        config.unlockListener = NovUnlockListener(readerListenerHolder)
        config.readerListener = ReaderEventListener(readerListenerHolder)
        config.middlePageAdProvider = AdListenerAdapter(17, readerListenerHolder)
        config.bannerViewAdProvider = CallbackRouter(25, readerListenerHolder)
        config.endPageRecSize = 5
        config.endPageCardStyle = NovReaderConfig.NovEndPageCardStyle.STYLE_MIX
        return config
    }

    companion object {
        /**
         * The singleton comes from ObjectFactory kind 9, and lazyInstance casts that untyped
         * result back to AppConfig.
         */
        val lazyHolder = lazy(ObjectFactory.managerFactory)

        val lazyInstance: AppConfig
            get() = lazyHolder.value as AppConfig
    }
}
