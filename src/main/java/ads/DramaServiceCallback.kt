/*
 * Adapts the DJX drama-list callback to CallbackRouter: errors forward only their message, and a
 * non-null list goes to onSuccess through the ListLoadCallback interface, while a null list
 * produces no callback.
 */
package ads

import app.callback3.CallbackRouter
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

class DramaServiceCallback(
    private val callback: CallbackRouter
) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onError(error: DJXError) {
        callback.onError(error.msg)
    }

    override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
        data?.let {
            val listener: ListLoadCallback = callback
            listener.onSuccess(it)
        }
    }
}
