/*
 * Holds the play screen's state and updates its views: current episode, history, load flags,
 * follow state and the float countdown. The lateinit fields must be set, as ObjectFactory kind 7
 * does, before showEpisode, showEpisodeSheet or FloatVisibilityHelper use them. View methods look
 * up their views on activity at each call and do nothing while it is null. startLoad and
 * FloatVisibilityHelper.onVideoPause share loading, paused and loadJob to allow at most one
 * pending load.
 */
package ads

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.countdown.EasyCountdown
import app.task.ActionRunnable
import com.kq.bjmfdj.R
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.gnsdk.dialog.MyBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayViewModel {
    var activity: GnDJPlayActivity? = null
    var fragment: Fragment? = null
    /**
     * upper holds the selected episode and lower the drama id, which the episode sheet reads as a
     * Long.
     */
    lateinit var playState: Bounds
    var currentEpisode = 0
    /**
     * Gains an entry each time showEpisode gets an episode other than currentEpisode.
     */
    lateinit var episodeHistory: ArrayList<Int>
    var loading = false
    var paused = false
    var totalEpisodes = 0
    /** Whether the playing drama is followed (favourited), as the favourite icon shows it. */
    var isFollowed = false
    lateinit var floatInfo: EasyCountdown
    var loadJob: Job? = null

    var textClickListener: PlayClickListener? = null
    var layoutClickListener: PlayClickListener? = null
    var iconClickListener: PlayClickListener? = null

    companion object {
        // Built by ObjectFactory kind 7, which sets the lateinit fields.
        val lazyInstance = lazy { ObjectFactory.episodeFactory() as PlayViewModel }

        // 延迟 4 秒后投递 7 号动作，暂停或加载中时不重复启动
        fun startLoad(controller: PlayViewModel) {
            // loading stays true after the post, so later calls do nothing until onVideoPause or
            // other code clears it. For example, a call while paused posts nothing.
            if (controller.loading || controller.paused) return
            controller.loading = true
            // The fresh Job parent means cancelling loadJob stops only this delay and leaves other
            // work running.
            controller.loadJob = CoroutineScope(Dispatchers.Default + Job()).launch {
                delay(4000)
                AnalyticsLogger.lazyHolder.value.postOnMain(ActionRunnable(7, controller))
            }
        }
    }

    // --- 播放选集 ---
    fun showEpisode(episode: Int) {
        if (episode != currentEpisode) {
            episodeHistory.add(episode)
        }
        // The state is stored before the activity check, so it updates even when there are no
        // views.
        playState.upper = episode
        val ctx = activity ?: return
        ctx.findViewById<TextView>(R.id.episode_title_my).text = "第${episode}集"
        val selectEpisode = ctx.findViewById<TextView>(R.id.select_episode_text)
        // For example, episode 3 of 80 shows 选集｜第3集 • 全80集（永久免费）.
        selectEpisode.text = String.format("选集｜第%d集 • 全%d集（永久免费）", episode, totalEpisodes)
    }

    // --- 设置控件可见性 ---
    fun setControlsVisible(visible: Boolean) {
        val vis = if (visible) View.VISIBLE else View.GONE
        val ctx = activity ?: return
        ctx.findViewById<LinearLayout>(R.id.progress_container).visibility = vis
        ctx.findViewById<TextView>(R.id.episode_title_my).visibility = vis
        ctx.findViewById<LinearLayout>(R.id.favorite_container).visibility = vis
        ctx.findViewById<LinearLayout>(R.id.select_episode_container).visibility = vis
        ctx.findViewById<ImageView>(R.id.play_pause_button).visibility = vis
        ctx.findViewById<ImageView>(R.id.fullscreen_button).visibility = vis
        ctx.findViewById<ConstraintLayout>(R.id.control_panel).visibility = vis
    }

    // --- 调整底部距离 ---
    fun setBottomPadding(expanded: Boolean) {
        val ctx = activity ?: return
        // The collapsed padding of 50 is raw pixels, because setPadding takes pixels.
        val paddingBottom = if (expanded) {
            com.bumptech.glide.c.x(ctx, 94f)
        } else {
            50
        }
        ctx.findViewById<ConstraintLayout>(R.id.control_panel).setPadding(
            0, 0, 0, paddingBottom
        )
    }

    // --- 选集弹框 ---
    fun showEpisodeSheet(type: Int) {
        // Does nothing without a fragment. The sheet is shown on the parent fragment manager under
        // the tag bottom_sheet, with type as its opening tab.
        fragment?.let {
            val bottomSheet = MyBottomSheetDialogFragment(it)
            bottomSheet.selectedWorkIndex = playState.upper
            bottomSheet.dramaId = playState.lower.toLong()
            bottomSheet.currentTab = type
            bottomSheet.isFollowed = isFollowed
            bottomSheet.show(it.parentFragmentManager, "bottom_sheet")
        }
    }
}
