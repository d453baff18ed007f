/*
 * Runs the caller's request against the lazily held main ApiInterface and emits the response only
 * after it passes a null check and throwAPIException.
 */
package app.data.api

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.DJData

import kotlinx.coroutines.flow.FlowCollector

class ApiRequestFlow<T>(private val action: suspend (ApiInterface) -> DJData<out T>?) {

            suspend fun collect(collector: FlowCollector<DJData<out T>>) {
                val apiClientHolderT = ApiServices.mainApi.value

                val apiResponse = action.invoke(apiClientHolderT)
                requireNotNull(apiResponse) { "数据非法，获取响应数据为空" }
                // Checking before emit means that if this call throws, the collector receives
                // nothing.
                apiResponse.throwAPIException()

                collector.emit(apiResponse)
            }

    }
