/*
 * Forwards a DJX drama list result to a ListLoadCallback. Errors are passed on as text; on
 * success, the listener gets the list first and then a task carrying it is queued for IO.
 */
package ads

import app.task.ActionRunnable
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

class DramaHistoryListener(private val listener: ListLoadCallback) :
    IDJXService.IDJXCallback<List<Any?>> {
    override fun onError(djxError: DJXError) {
        listener.onError(djxError.toString())
    }

    override fun onSuccess(djxDramas: List<Any?>, others: DJXOthers?) {
        val c = djxDramas
        listener.onSuccess(c)
        AnalyticsLogger.lazyHolder.value.postOnIo(ActionRunnable(6, c))
    }
}
