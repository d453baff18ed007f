/*
 * Nests a second Retrofit service, also named CommunalApiInterface, whose single call fetches
 * server status for a site_url.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface CommunalApiInterface {
    @Keep
    interface CommunalApiInterface {
        // 获取服务器状态
        @GET("api/crontab/Monitoring/index")
        suspend fun getServerStatus(@Query("site_url") url: String): BaseResponse<ServerStatus>?
    }
}
