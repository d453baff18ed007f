package app.task

import ads.AppConfig
import ads.DramaRepository
import ads.PlayViewModel
import ads.SplashController
import app.remote.getViewModelFlow
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * One runnable that dispatches on kind; target is cast according to that kind.
 * Kind 2: the search page's hot lists are asked for again (GnTheGetViewModel).
 * Kind 5: the open-screen ad's wait is over, its activity closes (SplashController).
 * Kind 6: the drama SDK's watch history (a list) becomes DramaRepository's dramas.
 * Kind 7: the play screen's controls hide after their delay (PlayViewModel).
 * Kind 8: the novel SDK has started, the reader is ready (AppConfig).
 */
class ActionRunnable(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        // A target of the wrong type for its kind throws ClassCastException. Kinds not listed do
        // nothing.
        when (kind) {
            // getViewModelFlow is an extension function from app.remote.
            2 -> (target as GnTheGetViewModel).getViewModelFlow()

            5 -> SplashController.finishActivity(target as SplashController)

            // Entries that are not DJXDrama are dropped. The rest are copied into a new ArrayList,
            // so later changes to target do not reach the repository.
            6 -> DramaRepository.getInstance().dramas =
                ArrayList((target as List<*>).filterIsInstance<DJXDrama>())

            7 -> {
                val controller = target as PlayViewModel
                controller.loading = false
                controller.setControlsVisible(false)
            }

            8 -> (target as AppConfig).isReaderReady = true
        }
    }
}
