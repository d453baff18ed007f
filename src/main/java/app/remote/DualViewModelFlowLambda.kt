package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import util.catchFlowErrors

internal suspend fun DualViewModelFlowLambda(
    homeViewModel: GnThePostViewModel,
    startAppViewModel: GnThePostViewModel
) {
    // The request runs against homeViewModel, while relogin is signalled through
    // startAppViewModel.
    AppUtils.requestFlowWithLoading(
        homeViewModel, showLoading = false,
        toLoadingPage = false,
        apiRequestBlock = { FetchConfigLambda() }).catchFlowErrors {
        // Only error codes 401 and 402 trigger relogin on startAppViewModel; any other failure is
        // dropped silently.
        if (it == 401 || it == 402) {
            startAppViewModel.reloginLiveData.postValue(it)
        }
    }
        .collect(::globalConfigHandler)
}
