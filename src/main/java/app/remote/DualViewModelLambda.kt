/*
 * Fetches user info through a loading flow on the first view model, maps errors with
 * UserFlowMapper on the second, and collects the results into AdHost.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

internal class DualViewModelLambda(private val viewModel1: GnThePostViewModel,private val viewModel2: GnThePostViewModel) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel1, false, false, UserInfoLambda()),UserFlowMapper(viewModel2,2)).collect(AdHost)
    }
}
