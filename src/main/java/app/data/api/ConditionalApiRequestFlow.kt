/*
 * Runs the caller's request against one of two ApiInterface holders, checks the response for null,
 * calls throwAPIException and only then emits.
 */
package app.data.api

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

class ConditionalApiRequestFlow<T>(
        private val action: suspend (ApiInterface) -> BaseResponse<out T>?,
        private val invokeFirst: Boolean
    ) {

            suspend fun collect(collector: FlowCollector<BaseResponse<out T>>) {
                // True selects the oa service and false the main one, so the same action can hit
                // either base URL.
                val apiClientHolderT = if (invokeFirst)  ApiServices.oaApi.value
                        else ApiServices.mainApi.value

                val apiResponse = action.invoke(apiClientHolderT)
                requireNotNull(apiResponse) { "数据非法，获取响应数据为空" }
                apiResponse.throwAPIException()

                collector.emit(apiResponse)
            }

    }
