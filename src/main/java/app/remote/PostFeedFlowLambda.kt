/*
 * Runs SignLambda as a request flow for a GnThePostViewModel, sends failures to
 * ConfigHolder.signErrorHandler and passes each response to signCollector, which hands the
 * returned login params to AppConfig.
 */
package app.remote

import ads.AppConfig
import androidx.room.ActionRunnable
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.CsjLoginParams
import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PostFeedFlowLambda(private val viewModel: GnThePostViewModel) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, SignLambda()), ConfigHolder.signErrorHandler)
            .collect(signCollector)
    }
}

//签名后登录短剧SDK
fun GnThePostViewModel.postFeedFlowData() {
    viewModelScope.launch {
        PostFeedFlowLambda(this@postFeedFlowData).run()
    }
}

/** Logs the drama SDK in with the signed parameters; a done login reloads the my-page lists. */
val signCollector = FlowCollector<BaseResponse<out CsjLoginParams>> {
    // A response with null data is dropped without starting the login.
    val params = it.data ?: return@FlowCollector
    val config = AppConfig.lazyInstance
    // Wraps params.params and a MainActivityCallback in an ActionRunnable handed to
    // config.runOnWorker.
    config.runOnWorker(ActionRunnable(7, config, params.params, MainActivityCallback()))
}
