package app.network

import com.google.gson.GsonBuilder
import com.kq.bjmfdj.utils.UserSPUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit clients for the app's server (ApiProvider creates the interfaces from them). The
 * server's address is a setting: the system property `bjmfdj.api.url`, read once when the first
 * client is built; without it the app talks to a server on this machine.
 */
object ApiClients {
    const val BASE_URL_PROPERTY = "bjmfdj.api.url"
    /**
     * Used whenever the property is unset.
     */
    const val DEFAULT_BASE_URL = "http://localhost:8090/"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            // The signed-in user's token goes with every call; the server answers 401 without it.
            .addInterceptor { chain ->
                val token = UserSPUtils.getToken()
                // An empty token leaves the request unchanged instead of sending an empty header.
                val request = chain.request()
                chain.proceed(
                    if (token.isEmpty()) request else request.newBuilder().header("token", token).build()
                )
            }
            .build()
    }

    /**
     * Each call builds a new Retrofit and reads the property again, but all share the one client
     * with its timeouts and token interceptor.
     */
    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()

    /**
     * The three are built separately, each on first use, so they share a base URL only while the
     * property stays the same.
     */
    val mainRetrofit: Lazy<Retrofit> = lazy { retrofit() }
    val oaRetrofit: Lazy<Retrofit> = lazy { retrofit() }
    val foreseeRetrofit: Lazy<Retrofit> = lazy { retrofit() }
}
