package ads

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

/** Hands one page of the drama SDK's favorite list, or its error text, to the listener. */
class FavorListCallback(private val listener: ListLoadCallback) :
    IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onError(djxError: DJXError) {
        listener.onError(djxError.msg)
    }

    override fun onSuccess(djxDramas: List<DJXDrama>, others: DJXOthers?) {
        listener.onSuccess(djxDramas)
    }
}
