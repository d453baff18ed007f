package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * Carries adType into finishAndGetAdGold so each request rewards that type.
 */
internal class AdGoldLambda(val adType:Int) : suspend (ApiInterface) -> ApiBaseResponse<Any?>? {
    override suspend fun invoke(api: ApiInterface): ApiBaseResponse<Any?> {
        return api.finishAndGetAdGold(adType)
    }
}
