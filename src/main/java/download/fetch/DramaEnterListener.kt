package download.fetch

import ads.RewardCallback
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.tonyodev.fetch2.DownloadError

/**
 * Hands a result on to callback: the drama SDK's logout answer (false on an error) or a download's error.
 */
class DramaEnterListener(private val callback: RewardCallback?) : IDJXService.IDJXCallback<Boolean> {
    override fun onSuccess(data: Boolean?, others: DJXOthers?) {
        // A null answer is passed on as null, not as false.
        callback?.accept(data)
    }

    override fun onError(error: DJXError?) {
        // Any SDK error is passed on as false; the error itself is dropped.
        callback?.accept(false)
    }

    fun call(error: DownloadError) {
        callback?.accept(error)
    }
}
