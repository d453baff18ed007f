package helper

import android.app.Activity
import ads.RewardCallback
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.fetchOrderStatus

/**
 * The income screen's payout step of a withdrawal: startWeChat follows an Alipay withdrawal, which
 * waits for no other app, so callback hears at once that the step is done; request asks for a
 * WeChat withdrawal's order status once the user is back from WeChat, and callback hears when the
 * answer is in.
 */
class DramaPageRequest {
    var callback: (() -> Unit)? = null

    fun startWeChat(activity: Activity) {
        // Does nothing while no callback is set; the activity is not used.
        callback?.invoke()
    }

    fun request(activity: Activity) {
        // The callback is read when the answer comes in, so a callback set after this call is the
        // one that hears it.
        GoldTaskHelper.fetchOrderStatus(ViewModelHolder.viewModel, RewardCallback { callback?.invoke() })
    }
}
