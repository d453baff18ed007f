package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.CashOutResult
import com.kq.bjmfdj.data.Duration
import com.kq.bjmfdj.data.GlobalConfig
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.data.UserMoney
import kotlinx.coroutines.flow.FlowCollector
import app.storage.KeyValueStore

/**
 * Collectors that hand an answer to the shared LiveData in GoldTaskHelper.
 */
object ResponseCollector {
    val userMoneyCollector = FlowCollector<BaseResponse<out UserMoney>> {
        // Null data is posted as it is.
        GoldTaskHelper.userMoneyLive.postValue(it.data)
    }
}

/** The signed-in user, for the welfare page and its dialogs. */
object AdHost : FlowCollector<BaseResponse<out UserInfoEntity>> {
    override suspend fun emit(value: BaseResponse<out UserInfoEntity>) {
        GoldTaskHelper.userInfo.postValue(value.data)
    }
}

/** The app's global config (ad intervals, free episodes), read through GoldTaskHelper.config. */
val globalConfigHandler = FlowCollector<BaseResponse<out GlobalConfig>> { response ->
    response.data?.let {
        // A null config is ignored and the old one kept; otherwise config is set before totalLive
        // posts, so observers read the new one.
        GoldTaskHelper.config = it
        GoldTaskHelper.totalLive.postValue(it)
    }
}

/** Today's watch time, for the gold timer. */
val durationHandler = FlowCollector<BaseResponse<out Duration>> {
    GoldTaskHelper.durationLive.postValue(it.data)
}

/**
 * A withdrawal order: its number is kept until the payout is confirmed (GoldTaskHelper's
 * fetchOrderStatus reads it back).
 */
val cashOutHandler = FlowCollector<BaseResponse<out CashOutResult>> {
    val result = it.data
    // A missing order number is stored as empty, and fetchOrderStatus then reports false without a
    // request.
    GoldTaskHelper.currentOrderNo = result?.order_no ?: ""
    // Stored under order_no, the key fetchOrderStatus reads.
    KeyValueStore.getInstance("").putString("order_no", GoldTaskHelper.currentOrderNo)
    // Posted after the number is stored, so an observer can start the status check at once.
    GoldTaskHelper.cashOutLive.postValue(result)
}
