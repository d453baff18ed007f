/*
 * Holds five unrelated callbacks chosen by mode, with owner and extra cast to whatever that mode
 * needs. Mode 0 binds the video task row in the daily section. Mode 1 compares a selected key with
 * a fixed value. Mode 2 queues a failure's cause. Mode 3 fills the play screen from drama info.
 * Any other mode reacts to server status changes. A wrong owner or extra type throws
 * ClassCastException at the cast. Every mode except 1 returns Unit.
 */
package app.welfare

import android.widget.ImageView
import android.widget.TextView
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import app.queue.PendingQueue
import app.remote.ServerStatusHolder
import ads.AnalyticsLogger
import ads.AppState
import ads.PlayViewModel
import app.task.ActionRunnable
import com.kq.bjmfdj.R
import com.kq.bjmfdj.api.ServerStatus
import com.kq.bjmfdj.data.ApiDJInfo
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask102
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.ui.main.MainActivity

class TaskStateBinder(
    private val mode: Int,
    private val owner: Any?,
    private val extra: Any?
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                val task = p as GoldTask<*>?
                if (task != null) {
                    val presenter = owner as WelfarePresenter
                    val fragment = presenter.mFragment
                    val binding = fragment.binding!!
                    val taskBinding = binding.daily
                    
                    taskBinding.videoAwardText.text = task.award_show
                    val episodeTask = task.detail as GoldTask102?
                    if (episodeTask != null) {
                        // award!! throws if the award list is null. The hint shows progress as
                        // schedule over the number of awards.
                        taskBinding.videoHintText.text = "观看小视频，得丰厚金币奖励（${episodeTask.schedule}/${episodeTask.award!!.size}）"
                        
                        val stage = episodeTask.schedule
                        val total = episodeTask.award!!.size
                        
                        // For example, schedule 3 of 5 awards keeps the claim button active.
                        // Schedule 5 or more shows the finished state.
                        if (stage >= total) {
                            fragment.showButton(2, fragment.getString(2131886943), taskBinding.videoActionButton)
                            // Listeners are cleared from both the button and the row, so a
                            // finished task ignores taps.
                            fragment.binding!!.daily.videoActionButton.setOnClickListener(null)
                            fragment.binding!!.daily.videoTaskItem.setOnClickListener(null)
                        } else {
                            fragment.showButton(1, fragment.getString(R.string.get_recent_gift), taskBinding.videoActionButton)
                            val listener = extra as WelfareClickListener2
                            // The same listener goes on both the button and the whole row, so
                            // either one triggers the claim.
                            fragment.binding!!.daily.videoActionButton.setOnClickListener(listener)
                            fragment.binding!!.daily.videoTaskItem.setOnClickListener(listener)
                        }
                    }
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selector = owner as Function1<Any?, Comparable<Any?>?>
                // The selector turns the argument into its key, and extra is the fixed key it is
                // compared against.
                val v1 = selector.invoke(p)
                // compareValues returns a negative, zero or positive Int and places null before
                // any non-null value.
                @Suppress("UNCHECKED_CAST")
                val v2 = extra as Comparable<Any?>?
                return compareValues(v1, v2)
            }
            2 -> {
                val throwable = p as Throwable
                // The lazy queue must already hold a value, or !! throws.
                val crashUtils = PendingQueue.queueLazy.value!!
                // Only the cause is queued, and it may be null when the throwable has no cause.
                val cause = throwable.cause
                // The runnable is built from extra's view model, while owner's view model is
                // passed to enqueue.
                val runnable = ActionRunnable(2, extra as GnTheGetViewModel)
                crashUtils.enqueue(owner as GnTheGetViewModel, cause, runnable)
                return Unit
            }
            3 -> {
                val info = p as ApiDJInfo?
                if (info != null) {
                    val activity = owner as GnDJPlayActivity
                    
                    // The like icon has two states: is_like equal to 1, or any other value.
                    if (info.is_like == 1) {
                        activity.findViewById<ImageView>(2131230861).setImageResource(2131623948)
                    } else {
                        activity.findViewById<ImageView>(2131230861).setImageResource(2131623951)
                    }
                    activity.findViewById<TextView>(2131233128).text = info.title
                    activity.findViewById<TextView>(2131233080).text = info.desc
                    // Each call also stores the total in PlayViewModel.totalEpisodes, so the label
                    // and that field stay in step.
                    activity.findViewById<TextView>(2131233123).text = String.format(
                        "选集｜第%d集 • 全%d集（永久免费）", 
                        (extra as PlayViewModel).currentEpisode, 
                        info.total
                    )
                    
                    (extra as PlayViewModel).totalEpisodes = info.total
                    
                    val tagView = activity.findViewById<TextView>(2131233093)
                    tagView.visibility = 0
                    // is_hot takes priority over is_new. A drama that is neither has its tag
                    // hidden with visibility 8.
                    if (info.is_hot == 1) {
                        tagView.setBackgroundResource(2131165741)
                        tagView.text = "爆剧"
                        tagView.visibility = 0
                    } else if (info.is_new == 1) {
                        tagView.setBackgroundResource(2131165742)
                        tagView.text = "新剧"
                        tagView.visibility = 0
                    } else {
                        tagView.visibility = 8
                    }
                    
                    // The like count is scaled down by 10000 to one decimal place, so 12345 shows
                    // as 1.2. String.format uses the default locale, so the decimal separator can
                    // differ by device.
                    activity.findViewById<TextView>(2131233099).text = String.format(
                        "%.1f万", info.like_num.toDouble() / 10000.0
                    )
                }
                return Unit
            }
            else -> {
                val status = p as ServerStatus
                AnalyticsLogger.warn(
                    AnalyticsLogger.lazyHolder.value,
                    (owner as AppState).mMainActivity,
                    "mServerStatusLiveData.observe:" + status
                )
                // A code of 0 is only logged.
                if (status.code != 0) {
                    val activity = CrashUtils.getTopActivity()
                    // Without a top activity nothing is shown and the status is not reset.
                    if (activity != null) {
                        val msg = status.msg + (extra as MainActivity).getString(R.string.check_net)
                        AppUtils.showToast(msg)
                        
                        // Posting a status with code 0 replaces the error, so the same failure is
                        // not toasted again. postValue delivers it later on the main thread, where
                        // this callback sees code 0 and only logs it.
                        val reset = ServerStatus()
                        reset.code = 0
                        ServerStatusHolder.serverStatusLiveData.postValue(reset)
                    }
                }
                return Unit
            }
        }
    }
}
