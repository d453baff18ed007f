package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * Wraps one getSign call as a request lambda for the flow helpers.
 */
internal class SignLambda : suspend (ApiInterface) -> ApiBaseResponse<Any?>? {
    override suspend fun invoke(api: ApiInterface): ApiBaseResponse<Any?> {
        return api.getSign()
    }
}
