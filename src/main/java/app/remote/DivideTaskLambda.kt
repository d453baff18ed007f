/*
 * A suspend function that calls divideTask114 on the given API and returns its response, which may
 * be null.
 */
package app.remote

import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ApiInterface

internal class DivideTaskLambda : suspend (ApiInterface) -> BaseResponse<Any>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<Any>? {
        return api.divideTask114()
    }
}
