package app.welfare

import androidx.lifecycle.MutableLiveData
import app.countdown.TimerTickAction
import app.ads2.EventHolder
import com.kq.bjmfdj.data.GoldTask

class GoldTaskCountdown {

    var status: CountdownStatus? = null
    val timeText = MutableLiveData<String>()
    var task: GoldTask<*>? = null
    var remainingSeconds: Int = 0
    var intervalSeconds: Int = 0
    var remaining by this::remainingSeconds
    val total get() = intervalSeconds
    internal var clickHandler: TimerTickAction? = null
    var awaitingAward: Boolean = false
    /** Plays the box's reward video. */
    val repository = EventHolder()

    /** Run when the countdown's reward video has closed; reported is set once the task is reported. */
    var onResult: (() -> Unit)? = null
    var reported: Boolean = false

    companion object {
        /**
         * This lazy instance is created on first access and is shared by all callers.
         */
        val lazyInstance: Lazy<GoldTaskCountdown> = lazy { GoldTaskCountdown() }

        fun current(): GoldTaskCountdown = lazyInstance.value

        // Posts the remaining time formatted as m:ss
        fun refreshDisplay(countdown: GoldTaskCountdown) {
            // For example, 185 seconds gives 3 minutes and 5 seconds, which displays as 3:05.
            val minutes = countdown.remainingSeconds / 60
            val seconds = countdown.remainingSeconds % 60
            val text = String.format("%d:%02d", minutes, seconds)
            // postValue lets this run off the main thread.
            countdown.timeText.postValue(text)
        }
    }
}
