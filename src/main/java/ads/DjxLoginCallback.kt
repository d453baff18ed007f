/*
 * Turns the outcome of a DJX list call into a boolean for the RewardCallback: true on any success,
 * false on error.
 */
package ads

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

class DjxLoginCallback(private val owner: RewardCallback) : IDJXService.IDJXCallback<List<Any?>> {
    override fun onSuccess(list: List<Any?>?, others: DJXOthers?) {
        owner.accept(true)
    }

    override fun onError(djxError: DJXError) {
        owner.accept(false)
    }
}
