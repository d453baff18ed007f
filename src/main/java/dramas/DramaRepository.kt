package dramas

import ads.Bounds
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import stories.StoryCallback

/**
 * Looks dramas up by id in the drama SDK's watch history.
 */
class DramaRepository {
    /** The play screen's last episode per drama: lower is the drama id, upper the episode. */
    val records = ArrayList<Bounds>()

    /** The kept record of this drama, or a new one at episode 1. */
    fun recordFor(dramaId: Int): Bounds = records.firstOrNull { it.lower == dramaId } ?: Bounds(dramaId, 1)

    companion object {
        @JvmField
        val instance = DramaRepository()

        /** ids is the list's text, e.g. "[12, 34]"; the callback gets the dramas found, in history order. */
        @JvmStatic
        fun requestByIds(ids: String, callback: StoryCallback, favorites: Boolean) {
            val service = DJXSdk.service()
            if (service == null) {
                callback.onError("drama sdk not started")
                return
            }
            val wanted = ids.trim('[', ']').split(",").mapNotNull { it.trim().toLongOrNull() }.toSet()
            val answer = object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
                    callback.onSuccess(data.filter { it.id in wanted })
                }

                override fun onError(error: DJXError) {
                    callback.onError(error.msg ?: "")
                }
            }
            if (favorites) service.getFavorList(1, wanted.size, answer) else service.getDramaHistory(1, wanted.size, answer)
        }
    }
}
