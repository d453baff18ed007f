/*
 * Reports a DJX call's outcome to the RewardCallback as true on success, ignoring the result, and
 * false on any error.
 */
package ads

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

class DjxRefreshCallback(private val owner: RewardCallback) : IDJXService.IDJXCallback<Any?> {
    override fun onSuccess(list: Any?, others: DJXOthers?) {
        owner.accept(true)
    }

    override fun onError(djxError: DJXError) {
        owner.accept(false)
    }
}
