/*
 * Sends an account-binding request through AlipayAuthLambda with no loading UI, sends errors to
 * gnTheCatchHandler, and handles each response on the view model.
 */
package app.remote

import ads.RewardCallback
import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils

internal suspend fun ViewModelCollectLambda(
    it: GnThePostViewModel,
    alipayAuthCode: String,
    updateAlipayAuthLimit: String,
    nativeAdWrapper: RewardCallback
) {
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(
        it, false,
        false,
        AlipayAuthLambda(
                alipayAuthCode,
                updateAlipayAuthLimit
            )
    ), ::gnTheCatchHandler).collect { response ->
        // The income screen hears which account is now bound (IncomeUiCallback 0).
        it.phoneNumber.postValue(if (updateAlipayAuthLimit == "1") "支付宝账号" else "微信号")
        // Each response goes on to gnTheRespResponseHandler with the reward callback, after the
        // label is posted.
        gnTheRespResponseHandler(response, nativeAdWrapper)
    }
}
