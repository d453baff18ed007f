/*
 * Sends one drama's info through BannerHolder as a loading request, passes failures to the shared
 * post handler, then collects into this view model.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.PostViewDramaInfo

suspend fun GnThePostViewModel.postDramaCollector(dramaInfo: PostViewDramaInfo) {
    val dataFlow = AppUtils.catchFlowErrors(
        AppUtils.requestFlowWithLoading(this, false, false,
            BannerHolder(dramaInfo, null)
        ), ConfigHolder.postErrorHandler
    )
    dataFlow.collect(ResultCollector(this, 0))
}
