/*
 * Handles taps on the two welfare tasks by reading each task's current value from its LiveData.
 * Mode 0 reads the 109 task and acts only while ad config is not enabled, branching on the
 * presenter's dayLineState. Any other mode reads the 110 task and branches on its own status.
 * Value 2 loads the task through the presenter's dataLoader. Value 1 forwards the tap to the
 * listener.
 */
package app.welfare

import android.view.View
import manager.AdManager
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.data.GoldTask109
import com.kq.bjmfdj.data.GoldTask110

class TaskClickListener(
    private val presenter: WelfarePresenter,
    private val listener: WelfareClickListener2,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (!AdManager.config().isEnabled()) {
                    val gt = GoldTaskHelper.task109Live.value
                    // A missing task or missing detail makes the tap do nothing.
                    if (gt != null && gt.detail as GoldTask109? != null) {
                        val adState = presenter
                        // Any dayLineState other than 1 or 2 is ignored.
                        if (adState.dayLineState == 2) {
                            presenter.dataLoader.load(109, gt)
                        } else if (adState.dayLineState == 1) {
                            listener.onClick(v)
                        }
                    }
                }
            }
            else -> {
                val gt = GoldTaskHelper.task110Live.value
                if (gt != null) {
                    val newUser = gt.detail as GoldTask110?
                    if (newUser != null) {
                        // Statuses other than 1 and 2 are ignored.
                        when (newUser.status) {
                            2 -> {
                                presenter.dataLoader.load(110, gt)
                            }
                            1 -> {
                                listener.onClick(v)
                            }
                        }
                    }
                }
            }
        }
    }
}
