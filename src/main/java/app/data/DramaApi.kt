package app.data

import ads.RewardCallback
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

/**
 * The drama SDK's follow (favourite) call of the play screen and its episode sheet.
 */
object DramaApi {
    /** Follows the drama from episode index, or unfollows it; the callback hears whether the SDK took it. */
    @JvmStatic
    fun setFavorite(dramaId: Long, index: Int, favorite: Boolean, callback: RewardCallback) {
        // Without an SDK service the callback hears false at once, rather than never.
        val service = DJXSdk.service()
        if (service == null) {
            callback.accept(false)
            return
        }
        val answer = object : IDJXService.IDJXCallback<Boolean> {
            override fun onSuccess(data: Boolean?, others: DJXOthers?) {
                // A null or false result counts as not taken.
                callback.accept(data == true)
            }

            override fun onError(error: DJXError) {
                callback.accept(false)
            }
        }
        // Only following uses index; unfollowing needs just the drama id.
        if (favorite) service.favorDrama(dramaId, index, answer) else service.favorCancel(dramaId, answer)
    }
}
