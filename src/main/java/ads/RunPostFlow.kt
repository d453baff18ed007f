package ads

import android.util.Log
import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import app.remote.csjCallbackSender
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * Sends this device's OAID and code to getCsjCallback (csjCallbackSender), as DelayedTask does once
 * both are known.
 */
suspend fun runPostFlow(viewModel: GnThePostViewModel, oaid: String, code: String) {
    // The empty collect is what runs the request; failures are only logged, under the DelayedTask
    // tag.
    requestFlowWithLoading(viewModel, false, false) { api -> csjCallbackSender(api, oaid, code) as BaseResponse<*>? }
        .catchFlowErrors { Log.e("DelayedTask", "getCsjCallback --> ${it.message}") }
        .collect { }
}
