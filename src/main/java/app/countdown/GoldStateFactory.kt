/*
 * Builds the GoldFloatController behind lazyState, setting each lateinit field except activity:
 * empty live data and awards, a new CountdownState, LoginEvent.None and a kind-1 TimerTickAction
 * bound to the new controller.
 */
package app.countdown

import androidx.lifecycle.MutableLiveData
import app.promo.CountdownState
import app.welfare.factory.LoginEvent

internal class GoldStateFactory : () -> GoldFloatController {
    override fun invoke(): GoldFloatController =
        GoldFloatController().apply {
            stateLiveData = MutableLiveData()
            awards = ArrayList()
            displayState = CountdownState()
            loginState = LoginEvent.None
            ticker = TimerTickAction(1, this)
        }

    companion object {
        val SHARED = GoldStateFactory()
    }
}
