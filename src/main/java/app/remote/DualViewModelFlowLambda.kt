/*
 * Fetches config through FetchConfigLambda with no loading UI, passes each result to
 * globalConfigHandler, and on errors may ask startAppViewModel to re-login.
 */
package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel
import app.crash.util.AppUtils
import app.network.ApiException

internal suspend fun DualViewModelFlowLambda(
    homeViewModel: GnThePostViewModel,
    startAppViewModel: GnThePostViewModel
) {
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(homeViewModel, false, false, FetchConfigLambda())) {
        // Errors that are not ApiException give a null code, so they never trigger re-login.
        val code = (it as? ApiException)?.code
        if (code == 401 || code == 402) {
            startAppViewModel.reloginLiveData.postValue(code)
        }
    }
        .collect(globalConfigHandler)
}
