package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.MoneyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * The money log of one type (1 gold, 2 cash) to GoldTaskHelper.moneyLogLive.
 */
class CategoryResultCollector(private val type: Int, private val kind: Int) :
    FlowCollector<BaseResponse<out MoneyLog>> {
    override suspend fun emit(value: BaseResponse<out MoneyLog>) {
        GoldTaskHelper.moneyLogLive.postValue(value.data)
    }
}
