/*
 * Wraps an ad type in a suspend function that calls finishAndGetAdGold with it on the given API
 * and returns the response.
 */
package app.remote

import com.kq.bjmfdj.data.NextAward
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ApiInterface

internal class AdGoldLambda(val adType:Int) : suspend (ApiInterface) -> BaseResponse<NextAward>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<NextAward> {
        return api.finishAndGetAdGold(adType)
    }
}
