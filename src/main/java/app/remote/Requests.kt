package app.remote

import com.kq.bjmfdj.data.GlobalConfig
import android.util.Log
import app.crypto.SdkUtils
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.data.AlipayParams
import com.kq.bjmfdj.data.CashOut
import com.kq.bjmfdj.data.IndexPage
import com.kq.bjmfdj.data.PostViewDramaInfo
import com.kq.bjmfdj.data.RecommendBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * The requests of the flows in this package that send a body or pick their endpoint. Bodies go as
 * the others do: JSON, encrypted with SdkUtils.encryptString, sent as application/text.
 */

internal fun encryptedBody(request: Any): RequestBody {
    // Default Gson settings, so null fields are left out of the JSON.
    val json = Gson().toJson(request)
    Log.i("Z okhttp.OkHttpClient", "请求参数加密前：$json")
    // The !! throws NullPointerException if encryptString returns null.
    return SdkUtils.encryptString(json, "YOUR_ENCRYPTION_KEY")!!
        .toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
}

/** Today's watch time (task/getDuration). */
suspend fun postFlowRequest(api: ApiInterface) = api.getDuration()

/** A withdrawal of option extractId to the account type ("1" Alipay, "2" WeChat). */
suspend fun postQueryRequest(api: ApiInterface, extractId: Int, type: String) =
    api.postToGetRealMoney(encryptedBody(CashOut().apply {
        extract_id = extractId
        this.type = type
    }))

/** The app's global config (index/getConfig). */
class FetchConfigLambda : suspend (ApiInterface) -> BaseResponse<GlobalConfig>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<GlobalConfig>? = api.getConfig()
}

/** Reports that a drama was opened (log/addViewLog). */
class BannerHolder(private val info: PostViewDramaInfo, private val extra: Any?) :
    suspend (ApiInterface) -> BaseResponse<IndexPage>? {
    /**
     * The drama info itself is the encrypted body.
     */
    override suspend fun invoke(api: ApiInterface): BaseResponse<IndexPage> =
        api.addViewLog(encryptedBody(info))
}

/** Binds a payout account with the code its app returned (pay/userAuth). */
class AlipayAuthLambda(private val authCode: String, private val type: String) :
    suspend (ApiInterface) -> BaseResponse<Any>? {
    override suspend fun invoke(api: ApiInterface): BaseResponse<Any>? =
        api.alipayUserAuth(encryptedBody(AlipayParams().apply {
            // Qualified because a plain type inside apply would resolve to AlipayParams's own
            // field.
            this.type = this@AlipayAuthLambda.type
            auth_code = authCode
        }))
}

/** One page of a category's dramas: page size, page, category ids. */
class DramaPageRequest(private val pageSize: Int, private val page: Int, private val categoryIds: String) :
    suspend (ApiInterface) -> DJData<List<RecommendBean>>? {
    /**
     * Same arguments as shortplayFetcher; the class lets the request be passed around as a value.
     */
    override suspend fun invoke(api: ApiInterface): DJData<List<RecommendBean>>? =
        shortplayFetcher(api, pageSize, page, categoryIds)
}
