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
            // Without a started SDK service the callback fails at once.
            if (service == null) {
                callback.onError("drama sdk not started")
                return
            }
            // Example: "[12, 34]" gives {12, 34}; non-numeric items are dropped and duplicates
            // merge.
            val wanted = ids.trim('[', ']').split(",").mapNotNull { it.trim().toLongOrNull() }.toSet()
            val found = ArrayList<DJXDrama>()
            val missing = wanted.toMutableSet()
            val answer = object : IDJXService.IDJXCallback<List<DJXDrama>> {
                var page = 1

                override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
                    val matches = data.filter { it.id in wanted }
                    found.addAll(matches)
                    missing.removeAll(matches.map { it.id }.toSet())
                    // Stops when all ids are found, a page is empty, or a page is shorter than the
                    // page size.
                    if (missing.isEmpty() || data.isEmpty() || data.size < wanted.size) {
                        // found is in page order, which follows the history or favorites list.
                        callback.onSuccess(found)
                    } else {
                        // page lives on this callback object, so each request continues from the
                        // last page.
                        page++
                        fetchPage(service, favorites, page, wanted.size, this)
                    }
                }

                override fun onError(error: DJXError) {
                    callback.onError(error.msg ?: "")
                }
            }
            // The page size is the number of ids wanted; for no ids it is 0.
            fetchPage(service, favorites, 1, wanted.size, answer)
        }

        private fun fetchPage(service: IDJXService, favorites: Boolean, page: Int, size: Int, answer: IDJXService.IDJXCallback<List<DJXDrama>>) {
            // favorites picks the favorites list instead of the watch history.
            if (favorites) service.getFavorList(page, size, answer) else service.getDramaHistory(page, size, answer)
        }
    }
}
