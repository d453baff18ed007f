/*
 * A suspend function that calls getUserInfo on the given API and returns the user-info response,
 * which may be null.
 */
package app.remote

import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ApiInterface

internal class UserInfoLambda : suspend (ApiInterface) -> BaseResponse<UserInfoEntity>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<UserInfoEntity>? {
        return api.getUserInfo()
    }
}
