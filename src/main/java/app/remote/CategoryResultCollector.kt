package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.MoneyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * The money log of one type (1 gold, 2 cash) to GoldTaskHelper.goldLogLive or cashLogLive.
 */
class CategoryResultCollector(private val type: Int, private val kind: Int) :
    FlowCollector<BaseResponse<out MoneyLog>> {
    /**
     * Any type other than 1 goes to cashLogLive. Null data is posted as it is.
     */
    override suspend fun emit(value: BaseResponse<out MoneyLog>) {
        (if (type == 1) GoldTaskHelper.goldLogLive else GoldTaskHelper.cashLogLive).postValue(value.data)
    }
}
