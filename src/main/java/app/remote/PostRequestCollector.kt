/*
 * Fetches the server status on the IO dispatcher and posts each result's data to
 * serverStatusLiveData; failures are logged under getServerStatus.
 */
package app.remote

import app.data.api.CommunalResponseFlow
import app.data.api.ViewModelLoadingReset
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

suspend fun postRequestCollector(model: GnThePostViewModel) {
    // onCompletion sits before catch, so the loading reset runs after both success and failure,
    // getting the cause or null.
    val flow = flow { CommunalResponseFlow(ServerStatusFetcher()).collect(this) }
        .flowOn(Dispatchers.IO)
        .onCompletion { ViewModelLoadingReset(0, model).reset(it) }
        .catch { FlowErrorLog("getServerStatus").invoke(it) }
    flow.collect { ServerStatusHolder.serverStatusLiveData.postValue(it.data) }
}
