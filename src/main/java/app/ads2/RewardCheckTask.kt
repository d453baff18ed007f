/*
 * A reward callback that works in two stages, chosen by kind. Kind 1 receives the Boolean rewarded
 * flag and, when it is true, starts a gold task for base_id with a new kind 0 task as its
 * callback. Kind 0 receives a GoldTaskResult and, on success, passes gold data to CardActions.
 */
package app.ads2

import app.remote.GoldTaskHelper
import app.remote.GoldTaskResult
import app.remote.ViewModelHolder

import app.callback3.CardActions

import ads.RewardCallback

import com.kq.bjmfdj.data.GoldBaseData

class RewardCheckTask private constructor(private val kind: Int,
                      private val goldData: GoldBaseData,
                      private val fromResult: Boolean,
                      private val callback: CardActions,
                      private val code: Int) :RewardCallback {

    /**
     * Builds kind 0, which expects a GoldTaskResult.
     */
    constructor(fromResult: Boolean,
                callback: CardActions,
                goldData: GoldBaseData,
                code: Int) : this(0, goldData, fromResult, callback, code)


    /**
     * Builds kind 1, which expects the rewarded Boolean; it differs from the other constructor
     * only in argument order.
     */
    constructor(goldData: GoldBaseData,
                fromResult: Boolean,
                callback: CardActions,
                code: Int) : this(1, goldData, fromResult, callback, code)

    override fun accept(t: Any?) {
        when (kind) {
            0-> {
                val result = t as GoldTaskResult
                if(result.success){
                    // false passes the data given at construction, and true passes the goldData
                    // carried by the result.
                    if(!fromResult) {
                        callback.onResult(goldData)
                    } else {
                        callback.onResult(result.goldData)
                    }

                    // Only code 104 triggers a further index query, with 111.
                    when(code) {
                        104 -> GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel,111)
                    }
                }
            }
            else-> {
                // A false flag, as when the ad closes before a valid reward arrives, ends here
                // without any call.
                if(t as Boolean) {
                    GoldTaskHelper.runWithCallback(goldData.base_id, ViewModelHolder.viewModel, RewardCheckTask(fromResult, callback, goldData, code))
                }
            }
        }
    }
}
