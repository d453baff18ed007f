package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * Wraps one getUserInfo call as a request lambda for the flow helpers.
 */
internal class UserInfoLambda : suspend (ApiInterface) -> ApiBaseResponse<UserBean?>? {
    override suspend fun invoke(api: ApiInterface): ApiBaseResponse<UserBean?> {
        return api.getUserInfo()
    }
}
