package helper

import android.app.Activity
import ads.RewardCallback
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.fetchOrderStatus
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The income screen's WeChat step of a withdrawal: startWeChat opens WeChat, where the transfer is
 * received; request asks for the withdrawal's order status once the user is back, and callback
 * hears when the answer is in.
 */
class DramaPageRequest {
    var callback: (() -> Unit)? = null

    fun startWeChat(activity: Activity) {
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true).openWXApp()
    }

    fun request(activity: Activity) {
        GoldTaskHelper.fetchOrderStatus(ViewModelHolder.viewModel, RewardCallback { callback?.invoke() })
    }
}
