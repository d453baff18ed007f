package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.GoldTask
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands one task (task/index with base_id = index) to GoldTaskHelper.taskLiveData, whose
 * observers tell it by its base_id, and to the LiveData of that base_id (taskLiveOf).
 */
class TaskIndexResultCollector(private val index: Int, private val kind: Int) :
    FlowCollector<BaseResponse<out GoldTask<*>>> {
    override suspend fun emit(value: BaseResponse<out GoldTask<*>>) {
        // Both LiveData are told, and kind is not read. If taskLiveOf returns null for this index,
        // only the shared LiveData hears of the task.
        GoldTaskHelper.taskLiveData.postValue(value.data)
        GoldTaskHelper.taskLiveOf(index)?.postValue(value.data)
    }
}
