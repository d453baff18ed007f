/*
 * A suspend function that calls getSign on the given API and returns the login-parameter response,
 * which may be null.
 */
package app.remote

import com.kq.bjmfdj.data.CsjLoginParams
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ApiInterface

internal class SignLambda : suspend (ApiInterface) -> BaseResponse<CsjLoginParams>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<CsjLoginParams>? {
        return api.getSign()
    }
}
