package app.data.api

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.CommunalApiInterface.CommunalApiInterface

/**
 * The server interfaces, each created by its ApiProvider on first use.
 */
object ApiServices {
    /**
     * Kotlin's default lazy is synchronized, so each interface is created once, even across
     * threads.
     */
    val mainApi: Lazy<ApiInterface> = lazy { ApiProvider.defaultProvider() as ApiInterface }
    val oaApi: Lazy<ApiInterface> = lazy { ApiProvider.apiProvider() as ApiInterface }
    val communalApi: Lazy<CommunalApiInterface> =
        lazy { ApiProvider.communalProvider() as CommunalApiInterface }
}
