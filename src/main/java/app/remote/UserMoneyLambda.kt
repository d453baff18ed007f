package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * Wraps one getUserMoney call as a request lambda for the flow helpers.
 */
internal class UserMoneyLambda : suspend (ApiInterface) -> ApiBaseResponse<Money?>? {
    override suspend fun invoke(api: ApiInterface): ApiBaseResponse<Money?> {
        return api.getUserMoney()
    }
}
