package app.listener

import android.view.View
import androidx.lifecycle.viewModelScope
import app.core.DeviceIdentity
import app.crash.util.AppUtils
import app.remote.ViewModelHolder
import app.remote.postHolderCollector
import kotlinx.coroutines.launch

/**
 * The click listeners that hold no state: kind 9 closes the playback-speed panel, 5 claims the lucky
 * wheel's reward for the draws made (turntableUpgrade); the other kinds (3 a finished check-in
 * button, 6 the gold float, 7 the reward dialog's extra text, 8 a play-screen image) take the tap
 * so it does not reach the views below.
 */
class ButtonClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // speedPanel may be null; then the tap does nothing.
            9 -> AppUtils.speedPanel?.dismiss()
            // Launched in the view model's scope, so the claim is cancelled when the view model is
            // cleared.
            5 -> ViewModelHolder.viewModel.let { it.viewModelScope.launch { it.postHolderCollector(DeviceIdentity(16)) } }
            else -> {}
        }
    }
}
