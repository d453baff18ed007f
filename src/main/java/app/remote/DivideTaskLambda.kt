package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * Wraps one divideTask114 call as a request lambda for the flow helpers.
 */
internal class DivideTaskLambda : suspend (ApiInterface) -> ApiBaseResponse<BaseResponseData<*>?>? {
    override suspend fun invoke(api: ApiInterface): ApiBaseResponse<BaseResponseData<*>?> {
        return api.divideTask114()
    }
}
