package app.remote

import ads.NativeAdWrapper
import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import util.catchFlowErrors

/**
 * Loading UI is suppressed; errors go to gnTheCatchHandler and each response is passed with
 * nativeAdWrapper to gnTheRespResponseHandler.
 */
internal suspend fun ViewModelCollectLambda(
    it: GnThePostViewModel,
    alipayAuthCode: String,
    updateAlipayAuthLimit: String,
    nativeAdWrapper: NativeAdWrapper
) {
    AppUtils.requestFlowWithLoading(
        it, showLoading = false,
        toLoadingPage = false,
        apiRequestBlock = {
            AlipayAuthLambda(
                alipayAuthCode,
                updateAlipayAuthLimit
            )
        }
    ).catchFlowErrors(::gnTheCatchHandler).collect { gnTheRespResponseHandler(it, nativeAdWrapper) }
}
