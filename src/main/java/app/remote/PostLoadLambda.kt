/*
 * Requests ad gold for the ad type with loading, handles errors with ConfigHolder.onFlowErrorB,
 * and collects the results into ResultCollector with 3.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel

internal class PostLoadLambda(private val viewModel : GnThePostViewModel,private val adType:Int) {
    suspend fun run() {
        AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, false, false, AdGoldLambda(adType)), ConfigHolder.onFlowErrorB).collect(ResultCollector(viewModel,3))
    }
}
