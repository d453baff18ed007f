package app.data.api

import app.remote.ServerStatusFetcher

import com.kq.bjmfdj.api.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

class CommunalResponseFlow(private val action: ServerStatusFetcher) {

            suspend fun collect(collector: FlowCollector<BaseResponse>) {
                val communalApiInterface = ConfigHolder.communalApi.value

                val apiResponse = action.invoke(communalApiInterface)
                // A null response fails the flow before any emit.
                requireNotNull(apiResponse) { "数据非法，获取响应数据为空" }
                // API-level errors throw here, so collectors only ever receive responses that
                // passed this check.
                apiResponse.throwAPIException()

                collector.emit(apiResponse)
            }

    }
