package app.remote

import app.crash.util.AppUtils.catchErrorLog
import app.data.api.CommunalResponseFlow
import app.data.api.ViewModelLoadingReset
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * The request runs on the IO dispatcher; the view model's loading state is reset on completion,
 * whether the flow succeeds or fails.
 */
suspend fun postRequestCollector(model: GnThePostViewModel) {
    val flow = flow(CommunalResponseFlow(PostRequest(2)))
        .flowOn(Dispatchers.IO)
        .onCompletion(ViewModelLoadingReset(model, 0))
        .catchErrorLog(ConfigHolder.loginErrorHandler)
    flow.collect(ResponseCollector.loginResultHandler)
}
