package app.request

import ads.AppConfig
import ads.ListLoadCallback
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import dramas.DramaMapper

/**
 * The search page's drama search, run on AppConfig's worker: one page of 20 dramas matching the
 * keyword, as rows, to the callback.
 */
class SearchRequest(
    config: AppConfig,
    private val keyword: String,
    private val page: Int,
    private val callback: ListLoadCallback
) : Runnable {
    override fun run() {
        val service = DJXSdk.service()
        if (service == null) {
            callback.onError("drama sdk not started")
            return
        }
        service.searchDrama(keyword, true, page, 20, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
                callback.onSuccess(data.map { DramaMapper.mapDrama(DramaMapper(), it) })
            }

            override fun onError(error: DJXError) {
                callback.onError(error.msg ?: "")
            }
        })
    }
}
