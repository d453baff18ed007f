/*
 * Runs the caller's request against the communal API service. A null response fails requireNotNull
 * with IllegalArgumentException, and the response reaches the collector only if throwAPIException
 * returns normally.
 */
package app.data.api

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.CommunalApiInterface.CommunalApiInterface
import com.kq.bjmfdj.api.ServerStatus

import kotlinx.coroutines.flow.FlowCollector

class CommunalResponseFlow(
    private val action: suspend (CommunalApiInterface) -> BaseResponse<ServerStatus>?
) {

            suspend fun collect(collector: FlowCollector<BaseResponse<ServerStatus>>) {
                val communalApiInterface = ApiServices.communalApi.value

                val apiResponse = action.invoke(communalApiInterface)
                requireNotNull(apiResponse) { "数据非法，获取响应数据为空" }
                apiResponse.throwAPIException()

                collector.emit(apiResponse)
            }

    }
