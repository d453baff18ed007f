package app.update

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor of the update server's client; kind 0 is the update check, 1 the install
 * report. Both send the request as built.
 */
class ApiInterceptor(private val kind: Int) : Interceptor {
    /**
     * kind is not read. Both kinds pass the request on unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
