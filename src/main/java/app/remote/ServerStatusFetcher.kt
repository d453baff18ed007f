/*
 * Wraps the server status call in a suspend function object, so it can be passed as a value taking
 * the API interface.
 */
package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.CommunalApiInterface
import com.kq.bjmfdj.api.ServerStatus

class ServerStatusFetcher : suspend (CommunalApiInterface.CommunalApiInterface) -> BaseResponse<ServerStatus>? {
    override suspend fun invoke(api: CommunalApiInterface.CommunalApiInterface): BaseResponse<ServerStatus>? {
        // Every call sends the same argument, computed by AppUtils.md5 from a constant string.
        return api.getServerStatus(
            AppUtils.md5(
                "api.service.example"
            )
        )
    }
}
