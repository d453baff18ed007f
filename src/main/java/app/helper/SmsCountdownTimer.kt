package app.helper

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The 60-second wait after an SMS code is sent: the button shows the seconds left and is disabled,
 * then gets its own text back. remainingMillis is 0 once the wait has run out.
 */
class SmsCountdownTimer(private val button: TextView) : CountDownTimer(60000, 1000) {
    var remainingMillis = 0L
    /**
     * Captured at construction, before any tick replaces it, so onFinish can restore it.
     */
    private val text = button.text

    override fun onTick(millisUntilFinished: Long) {
        remainingMillis = millisUntilFinished
        button.isEnabled = false
        // Integer division floors: 59,800 ms left shows 59s.
        button.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        remainingMillis = 0L
        button.isEnabled = true
        button.text = text
    }
}
