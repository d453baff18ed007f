/*
 * A suspend function that calls getUserMoney on the given API and returns its response, which may
 * be null.
 */
package app.remote

import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ApiInterface

internal class UserMoneyLambda : suspend (ApiInterface) -> BaseResponse<UserMoney>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<UserMoney>? {
        return api.getUserMoney()
    }
}
