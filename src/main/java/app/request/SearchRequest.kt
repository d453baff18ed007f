package app.request

import android.os.Handler
import android.os.Looper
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
 * keyword, as rows, to the callback on the main thread (the page's lists take them there).
 */
class SearchRequest(
    config: AppConfig,
    private val keyword: String,
    private val page: Int,
    private val callback: ListLoadCallback
) : Runnable {
    /**
     * Every outcome goes through this handler, so callback always runs on the main thread,
     * whatever thread the SDK answers on.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun run() {
        val service = DJXSdk.service()
        // Without a started SDK there is nothing to search. The error still reaches the callback
        // on the main thread.
        if (service == null) {
            main.post { callback.onError("drama sdk not started") }
            return
        }
        // The page size is fixed at 20 rows.
        service.searchDrama(keyword, true, page, 20, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
                val rows = data.map { DramaMapper.mapDrama(DramaMapper(), it) }
                main.post { callback.onSuccess(rows) }
            }

            override fun onError(error: DJXError) {
                // A null message becomes "", so onError always gets a string.
                main.post { callback.onError(error.msg ?: "") }
            }
        })
    }
}
