package upgrade

import android.os.CountDownTimer
import com.kq.bjmfdj.ui.main.MainActivity

/**
 * Two seconds after the last back press, the press count starts again from zero, so only two
 * presses within that time leave the app.
 */
class BackPressTimer(private val activity: MainActivity) : CountDownTimer(2000, 1000) {
    /**
     * Ticks each second, but only the finish matters.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.backPressCount = 0
    }
}
