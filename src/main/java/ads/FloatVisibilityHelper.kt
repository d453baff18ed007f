/*
 * Switches the play screen's floating window and controls between episode changes and pauses, all
 * through the shared PlayViewModel. A file-level slot makes the current helper reachable as
 * NetUtils2.Companion.floatHelper.
 */
package ads

import app.tasks.NetUtils2
import com.lzf.easyfloat.EasyFloat

private var currentFloatHelper: FloatVisibilityHelper? = null

/** The open play screen's float helper (GnDJPlayActivity sets it); the drama listeners read it. */
var NetUtils2.Companion.floatHelper: FloatVisibilityHelper?
    get() = currentFloatHelper
    set(value) { currentFloatHelper = value }

class FloatVisibilityHelper(val controller: PlayViewModel) {

    fun switchEpisode(episode: Int, autoPlayNext: Boolean) {
        // Auto-play hides the float and controls and leaves the episode title unchanged.
        if (autoPlayNext) {
            controller.floatInfo.isFloatHidden = true
            if (controller.floatInfo.rootView != null) {
                EasyFloat.hide(controller.floatInfo.tag)
            }
            controller.setControlsVisible(false)
        } else {
            controller.showEpisode(episode)
        }
    }

    fun onVideoPause() {
        controller.paused = true
        // Cancelling the pending delayed load and clearing loading lets startLoad start a new one
        // once paused is cleared again.
        controller.loadJob?.cancel()
        controller.loading = false

        controller.floatInfo.pause()

        controller.floatInfo.isFloatHidden = false
        if (controller.floatInfo.rootView != null) {
            EasyFloat.show(controller.floatInfo.tag)
        }
        controller.setControlsVisible(true)
    }
}
