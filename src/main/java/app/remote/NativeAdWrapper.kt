package app.remote

import ads.RewardCallback
import com.kq.bjmfdj.api.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands an answer to a screen's callback: kind 2 the task list (GoldTaskAll), kind 3 the
 * confirmation of a payout (true).
 */
class NativeAdWrapper(private val task: RewardCallback, private val kind: Int) :
    FlowCollector<BaseResponse<out Any?>> {
    override suspend fun emit(value: BaseResponse<out Any?>) {
        // Every kind other than 2 reports true, whatever the answer holds.
        when (kind) {
            2 -> task.accept(value.data)
            else -> task.accept(true)
        }
    }
}

/** Card task answers (task 103) to the callback that asked for them. */
class LogCollector(private val callback: RewardCallback, private val kind: Int) :
    FlowCollector<BaseResponse<out Any?>> {
    override suspend fun emit(value: BaseResponse<out Any?>) {
        // Null data is passed on as it is.
        callback.accept(value.data)
    }
}

/** A payout account was bound. */
fun gnTheRespResponseHandler(response: BaseResponse<out Any?>, callback: RewardCallback) {
    // Reports true whatever the response holds.
    callback.accept(true)
}
