package mainui

import androidx.appcompat.app.AppCompatActivity
import app.countdown.EasyCountdown

/**
 * The main screen's floats: the mode its tabs switch between, and the gold countdown float.
 */
class FloatManager {
    /**
     * Held from init on, until another activity replaces it.
     */
    var activity: AppCompatActivity? = null
    var mode = DeviceMode.None
    val goldFloat = EasyCountdown()

    fun init(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun switchMode(mode: DeviceMode) {
        // Only records the mode; nothing here reacts to the switch.
        this.mode = mode
    }

    companion object {
        val instance = FloatManager()
    }
}
