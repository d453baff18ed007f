package app.listener

import android.view.View
import app.crash.util.AppUtils

/**
 * The click listeners that hold no state: kind 9 closes the playback-speed panel; the other kinds
 * (3 a finished check-in button, 5 the lucky wheel's claim row, 6 the gold float, 7 the reward
 * dialog's extra text, 8 a play-screen image) take the tap so it does not reach the views below.
 */
class ButtonClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            9 -> AppUtils.speedPanel?.dismiss()
            else -> {}
        }
    }
}
