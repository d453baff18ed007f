/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions, and Retrofit builds the
 * implementation at runtime. The endpoints cover config and login, drama listing, search and
 * likes, funds and cash-out, gold-coin tasks, activity logs and card purchases. Each call suspends
 * until the response body is converted into the declared wrapper, and the caller then checks its
 * code before reading data. Most replies arrive as BaseResponse. The recommend and filter list
 * calls arrive as DJData, whose data is a DJT holding the list and a count. The two getShortplay
 * overloads use the same path and differ only in whether the channel query is sent.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

import com.kq.bjmfdj.data.AdBean
import com.kq.bjmfdj.data.ApiDJInfo
import com.kq.bjmfdj.data.CardTask
import com.kq.bjmfdj.data.CashOutResult
import com.kq.bjmfdj.data.CategoryBean
import com.kq.bjmfdj.data.CsjLoginParams
import com.kq.bjmfdj.data.DJLikeCount
import com.kq.bjmfdj.data.Duration
import com.kq.bjmfdj.data.GlobalConfig
import com.kq.bjmfdj.data.GoldBonusCardPer
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.GoldTask101
import com.kq.bjmfdj.data.GoldTask102
import com.kq.bjmfdj.data.GoldTask102Per
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.GoldTask104
import com.kq.bjmfdj.data.GoldTask105
import com.kq.bjmfdj.data.GoldTask107
import com.kq.bjmfdj.data.GoldTask108
import com.kq.bjmfdj.data.GoldTask109
import com.kq.bjmfdj.data.GoldTask110
import com.kq.bjmfdj.data.GoldTask111
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.data.GoldTask113FinishTask
import com.kq.bjmfdj.data.GoldTask113Good
import com.kq.bjmfdj.data.GoldTask114
import com.kq.bjmfdj.data.GoldTask115
import com.kq.bjmfdj.data.GoldTask115BroadcastData
import com.kq.bjmfdj.data.GoldTask116
import com.kq.bjmfdj.data.GoldTaskAll
import com.kq.bjmfdj.data.HotSearchBean
import com.kq.bjmfdj.data.IndexPage
import com.kq.bjmfdj.data.LoginResponEntity
import com.kq.bjmfdj.data.MoneyLog
import com.kq.bjmfdj.data.NextAward
import com.kq.bjmfdj.data.OAIDReturnJLParams
import com.kq.bjmfdj.data.ProtocolEntity
import com.kq.bjmfdj.data.RecommendBean
import com.kq.bjmfdj.data.TreasureGameData
import com.kq.bjmfdj.data.TreasureLogData
import com.kq.bjmfdj.data.UploadFileEntity
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.data.UserMoney

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface ApiInterface {

    // 获取配置
    @GET("api/app/index/getConfig")
    suspend fun getConfig(): BaseResponse<GlobalConfig>?

    // 获取签名
    @GET("api/app/User/getSign")
    suspend fun getSign(): BaseResponse<CsjLoginParams>?

    // 登录
    @POST("api/app/user/login")
    suspend fun login(@Body body: RequestBody): BaseResponse<LoginResponEntity>?

    @GET("api/app/Shortplay/getCategory")
    suspend fun getSelectCategory(): BaseResponse<List<CategoryBean>>?

    // 首页推荐短剧
    @GET("api/app/Shortplay/getRecommend")
    suspend fun getRecommend(): DJData<List<RecommendBean>>?

    // 首页筛选
    @GET("api/app/Shortplay/getShortplay")
    suspend fun getShortplay(
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int,
        @Query("category_ids") categoryIds: String,
        @Query("channel") channel: String,
    ): DJData<List<RecommendBean>>?

    // 首页筛选
    @GET("api/app/Shortplay/getShortplay")
    suspend fun getShortplay(
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int,
        @Query("category_ids") categoryIds: String,
    ): DJData<List<RecommendBean>>?

    // 短剧搜索热词
    @GET("api/app/Shortplay/getHotSearch")
    suspend fun getHotSearch(): BaseResponse<HotSearchBean>?

    // 短剧点赞
    @POST("api/app/Shortplay/shortplayLike")
    suspend fun setShortPlayLike(@Body body: RequestBody): BaseResponse<DJLikeCount>?

    // 获取短剧详情
    @GET("api/app/Shortplay/getDetail")
    suspend fun getDJDetail(@Query("shortplay_id") id: Int): BaseResponse<ApiDJInfo>?

    // 短剧搜索记录
    @POST("api/app/log/addSearchLog")
    suspend fun postSearchLog(@Body body: RequestBody): BaseResponse<Any>?

    // 获取用户数据
    @GET("api/app/fund/index")
    suspend fun getUserMoney(): BaseResponse<UserMoney>?

    // 获取资金记录
    @GET("api/app/fund/fundLog")
    suspend fun getMoneyLog(
        @Query("page_size") pageSize: Int, @Query("page") page: Int, @Query("type") type: Int
    ): BaseResponse<MoneyLog>?

    // 获取金币任务
    @GET("api/app/task/index")
    suspend fun getAllTask(): BaseResponse<GoldTaskAll>?

    // 获取用户信息
    @GET("api/app/User/getUserInfo")
    suspend fun getUserInfo(): BaseResponse<UserInfoEntity>?

    //编辑/新增
    @POST("api/app/user/editUserInfo")
    suspend fun editUserInfo(@Body body: RequestBody): BaseResponse<Any>?

    // 广告
    @GET("api/app/task/getAd")
    suspend fun getAd(): BaseResponse<AdBean>?

    //订单通知
    @POST("api/app/pay/orderNotify")
    suspend fun orderNotify(@Body body: RequestBody): BaseResponse<Any>?

    @GET("api/app/Task/divide")
    suspend fun divideTask114(): BaseResponse<Any>?

    // 提现
    @POST("api/app/pay/extract")
    suspend fun postToGetRealMoney(@Body body: RequestBody): BaseResponse<CashOutResult>?

    //消息推送开关
    @POST("api/app/Msg/pushSet")
    suspend fun pushSet(@Body body: RequestBody): BaseResponse<Any>?

    //推送调试开关
    @POST("api/app/msg/setDebug")
    suspend fun postSetDebug(@Body body: RequestBody): BaseResponse<String>?

    // 退出登录
    @GET("api/app/User/logout")
    suspend fun logout(): BaseResponse<Any>?

    // 注销
    @POST("api/app/user/destroy")
    suspend fun destroy(@Body body: RequestBody): BaseResponse<Any>?

    //支付宝授权
    @POST("api/app/pay/userAuth")
    suspend fun alipayUserAuth(@Body body: RequestBody): BaseResponse<Any>?

    //获取协议
    @GET("api/app/index/getProtocol")
    suspend fun getProtocol(@Query("type") type: String): BaseResponse<List<ProtocolEntity>>?

    //解除支付宝授权
    @GET("api/app/pay/unlock")
    suspend fun unAlipayUserAuth(@Query("type") type: String): BaseResponse<MoneyLog>?

    // 上传文件
    @POST("api/common/upload")
    suspend fun upload(@Body body: RequestBody): BaseResponse<UploadFileEntity>?

    // 意见反馈
    @POST("api/app/index/feedback")
    suspend fun feedback(@Body body: RequestBody): BaseResponse<Any>?

    //获取OAID密钥
    @GET("api/app/index/getOaidKey")
    suspend fun getOaidKey(): BaseResponse<String>?

    //上报OAID
    @POST("api/app/log/setOaid")
    suspend fun setOaid(@Body body: RequestBody): BaseResponse<Any>?

    //获取Csj回调参数
    @POST("api/app/log/getCsjCallback")
    suspend fun getCsjCallback(@Body body: RequestBody): BaseResponse<OAIDReturnJLParams>?



    /****************************************************金币领红包**********************************************************/


    // 获取卡片任务
    @GET("api/app/task/getCardTask")
    suspend fun getCardTask(): BaseResponse<CardTask>?

    // 获取金币任务 根据分类

    @GET("api/app/task/index")
    suspend fun getTaskByIndex100(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask100>>

    /**
     * Every getTaskByIndex method, like getAllTask, sends GET api/app/task/index, here with
     * base_id added; for example, baseID 7 requests api/app/task/index?base_id=7. Only the
     * declared return type differs, so the converter parses the same endpoint into a different
     * GoldTask payload. The caller must pick the method whose type matches what the server returns
     * for that base_id.
     */
    @GET("api/app/task/index")
    suspend fun getTaskByIndex101(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask101>>

    /**
     * These task calls declare non-null reply types, so Retrofit throws on an empty body instead
     * of returning null as the nullable endpoints do. A non-2xx HTTP status makes any call here
     * throw HttpException. A 2xx reply with a failing code only shows up through
     * BaseResponse.isValid or throwAPIException.
     */
    @GET("api/app/task/index")
    suspend fun getTaskByIndex102(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask102>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex103(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask103>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex104(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask104>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex105(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask105>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex107(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask107>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex108(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask108>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex109(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask109>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex110(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask110>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex111(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask111>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex113(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask113>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex114(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask114>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex115(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask115>>

    @GET("api/app/task/index")
    suspend fun getTaskByIndex116(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask116>>

    /**
     * The name ends in 112, but the reply parses into GoldTask102Per, the same type finishTask112
     * uses, so these two are paired by type and not by number.
     */
    @GET("api/app/task/index")
    suspend fun getTaskByIndex112(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask102Per>>


    // 金币任务领取

    // 完成并领取升级广告奖励
    @GET("api/app/task/finishUpgradeAd")
    suspend fun finishAndGetAdGold(@Query("base_id") baseID: Int): BaseResponse<NextAward>

    /**
     * Every finishTask method sends GET api/app/task/finishTask with only base_id as input, and
     * the methods differ only in reply type. Most reuse the GoldTask type of the matching
     * getTaskByIndex call, so a finish reply parses into the same shape as the task query.
     */
    @GET("api/app/task/finishTask")
    suspend fun finishTask100(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask100>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask101(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask101>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask102(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask102>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask103(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask103>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask104(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask104>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask105(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask105>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask107(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask107>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask108(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask108>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask109(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask109>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask110(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask110>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask111(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask111>>

    /**
     * Unlike its siblings, this reply parses into GoldTask113FinishTask and not
     * GoldTask<GoldTask113>, so it does not share the shape that getTaskByIndex113 returns.
     */
    @GET("api/app/task/finishTask")
    suspend fun finishTask113(@Query("base_id") baseID: Int): BaseResponse<GoldTask113FinishTask>

    /**
     * Uses GoldTask102Per, matching getTaskByIndex112.
     */
    @GET("api/app/task/finishTask")
    suspend fun finishTask112(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask102Per>>


    @GET("api/app/task/finishTask")
    suspend fun finishTask114(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask114>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask115(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask115>>

    @GET("api/app/task/finishTask")
    suspend fun finishTask116(@Query("base_id") baseID: Int): BaseResponse<GoldTask<GoldTask116>>


    /****************************************************金币领红包END**********************************************************/


    /****************************************************记录**********************************************************/

    //历史记录
    @POST("api/app/log/addHistoryLog")
    suspend fun addDramaHistory(@Body info: RequestBody): BaseResponse<IndexPage>

    //安装记录
    @POST("api/app/log/addInstallLog")
    suspend fun addInstallLog(@Body body: RequestBody): BaseResponse<IndexPage>

    // 开启APP
    @POST("api/app/log/addUseLog")
    suspend fun addUseLog(@Body body: RequestBody): BaseResponse<IndexPage>

    // 打开短剧
    @POST("api/app/log/addViewLog")
    suspend fun addViewLog(@Body info: RequestBody): BaseResponse<IndexPage>


    /****************************************************记录END**********************************************************/

    //验证码发送
    @POST("api/app/Index/sendCode")
    suspend fun sendCode(@Body body: RequestBody): BaseResponse<IndexPage>

    /**
     * Uses the same path as getRecommend but adds the channel query; channel "abc" requests
     * getRecommend?channel=abc, and Retrofit URL-encodes the value.
     */
    @GET("api/app/Shortplay/getRecommend")
    suspend fun getRecommendByChannel(@Query("channel") channel: String): DJData<List<RecommendBean>>?


    @GET("api/app/task/getDuration")
    suspend fun getDuration(): BaseResponse<Duration>?

    /*******************************金转卡片***************************************************/

    //金转卡片
    @GET("api/app/card/index")
    suspend fun getGoldBonusCardList(): BaseResponse<ArrayList<GoldBonusCardPer>>?

    //购买卡片
    @POST("api/app/card/buyCard")
    suspend fun buyGoldBonusCard(@Body body: RequestBody): BaseResponse<ArrayList<GoldBonusCardPer>>?

    //获取说明
    @POST("api/app/card/getExplain")
    suspend fun getGoldBonusCardExplain(): BaseResponse<String>?

    /*******************************金转卡片END***************************************************/

    @GET("api/app/task/subscribe")
    suspend fun subscribeTask(): BaseResponse<Any>?

    @POST("api/app/task/startTreasure")
    suspend fun startTreasure(@Body body: RequestBody): BaseResponse<TreasureGameData>

    /**
     * Takes no parameters and has a non-null reply type, so an empty body throws.
     */
    @GET("api/app/task/treasureBroadcast")
    suspend fun treasureBroadcast(): BaseResponse<GoldTask115BroadcastData>

    /**
     * Paged the same way as getMoneyLog: pageSize 20 with page 3 requests
     * treasureLog?page_size=20&page=3.
     */
    @GET("api/app/task/treasureLog")
    suspend fun treasureLog(
        @Query("page_size") pageSize: Int, @Query("page") page: Int
    ): BaseResponse<TreasureLogData>

    // 转盘升级
    @GET("api/app/task/turntableUpgrade")
    suspend fun turntableUpgrade(): BaseResponse<GoldTask113Good>?


}
