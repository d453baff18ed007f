package app.remote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kq.bjmfdj.data.GlobalConfig
import com.kq.bjmfdj.data.ApiDJInfo
import app.crash.util.AppUtils
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.GoldBonusCardPer
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask115Broadcast
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.data.GnThePostViewModel
import ads.RewardCallback
import kotlinx.coroutines.launch

/**
 * Holds shared LiveData and mutable state for gold-task requests; every field is process-wide, so
 * all view models see the same values.
 */
object GoldTaskHelper {
    val userInfo = MutableLiveData<UserInfoEntity?>()
    val userMoneyLive = MutableLiveData<Any?>()
    val durationLive = MutableLiveData<Any?>()
    val taskLiveData = MutableLiveData<Any?>()
    /** The next award after an upgrade; a null post asks its observers to refresh. */
    val refreshLive = MutableLiveData<Any?>()
    /** The open drama's detail (getDJDetail), for the play screen. */
    val postLiveData = MutableLiveData<ApiDJInfo?>()

    /** One task/index answer per base_id, as TaskIndexResultCollector receives it (100 is the sign-in). */
    val signInLive = MutableLiveData<GoldTask<*>?>()
    val task101Data = MutableLiveData<GoldTask<*>?>()
    val task102Data = MutableLiveData<GoldTask<*>?>()
    val cardTask = MutableLiveData<GoldTask<*>?>()
    val goldData = MutableLiveData<GoldTask<*>?>()
    val goldTask105 = MutableLiveData<GoldTask<*>?>()
    val task107Data = MutableLiveData<GoldTask<*>?>()
    val task108Data = MutableLiveData<GoldTask<*>?>()
    val task109Live = MutableLiveData<GoldTask<*>?>()
    val task110Live = MutableLiveData<GoldTask<*>?>()
    val task111Data = MutableLiveData<GoldTask<*>?>()
    val orderTask = MutableLiveData<GoldTask<*>?>()
    val luckyTaskInfo = MutableLiveData<GoldTask<*>?>()
    val averageTask = MutableLiveData<GoldTask<*>?>()
    val newUserTask = MutableLiveData<GoldTask<*>?>()
    /** The gold bonus cards on sale (getGoldBonusCardList). */
    val bonusCards = MutableLiveData<ArrayList<GoldBonusCardPer>?>()

    /** The lucky wheel's draw result and its reward-video draw result. */
    val luckyRewardResult = MutableLiveData<Any?>()
    val luckyAdRewardResult = MutableLiveData<Any?>()

    /** The treasure game (115): its task, the goods ids of the last draw and the winners' broadcast. */
    val treasureTask = MutableLiveData<GoldTask<*>?>()
    val treasureResult = MutableLiveData<ArrayList<Int>?>()
    val treasureBroadcast = MutableLiveData<ArrayList<GoldTask115Broadcast>?>()
    /** One page of the treasure log for TaskDialog; counter holds the log's total. */
    val resultLive = MutableLiveData<ArrayList<*>?>()

    /** Time left until the appointment reward (112) can be claimed, hh:mm:ss; empty once it can. */
    val countdownText = MutableLiveData<String>()

    fun taskLiveOf(baseId: Int): MutableLiveData<GoldTask<*>?>? = when (baseId) {
        100 -> signInLive
        101 -> task101Data
        102 -> task102Data
        103 -> cardTask
        104 -> goldData
        105 -> goldTask105
        107 -> task107Data
        108 -> task108Data
        109 -> task109Live
        110 -> task110Live
        111 -> task111Data
        112 -> orderTask
        113 -> luckyTaskInfo
        114 -> averageTask
        115 -> treasureTask
        116 -> newUserTask
        else -> null
    }
    val adGoldLive = MutableLiveData<Any?>()
    val allTaskLive = MutableLiveData<Any?>()
    val cashOutLive = MutableLiveData<Any?>()
    val goldLogLive = MutableLiveData<Any?>()
    val cashLogLive = MutableLiveData<Any?>()
    val liveI = MutableLiveData<Any?>()
    val liveJ = MutableLiveData<Any?>()
    val liveK = MutableLiveData<Any?>()
    val liveL = MutableLiveData<Any?>()
    val liveM = MutableLiveData<Any?>()
    val liveN = MutableLiveData<Any?>()
    val liveO = MutableLiveData<Any?>()
    val liveP = MutableLiveData<Any?>()
    var counter: Int = 0
    val goldTaskLive = MutableLiveData<Any?>()
    val goldTaskErrorLive = MutableLiveData<Any?>()
    val liveS = MutableLiveData<Any?>()
    val liveT = MutableLiveData<Any?>()
    val liveU = MutableLiveData<Any?>()
    val liveV = MutableLiveData<Any?>()
    val liveW = MutableLiveData<Any?>()
    val liveX = MutableLiveData<Any?>()
    val liveY = MutableLiveData<Any?>()
    val liveZ = MutableLiveData<Any?>()
    val liveBigA = MutableLiveData<Any?>()
    var config: GlobalConfig = GlobalConfig()
    /** The app's global config as it arrives (the income screen observes it). */
    val totalLive = MutableLiveData<Any?>()
    val liveBigC = MutableLiveData<Any?>()
    val liveBigD = MutableLiveData<Any?>()
    val liveBigE = MutableLiveData<Any?>()
    val liveBigF = MutableLiveData<Any?>()
    var currentOrderNo: String = ""
    val liveBigI = MutableLiveData<Any?>()
    val liveBigJ = MutableLiveData<Any?>()

    /**
     * Each run method launches in the model's viewModelScope, so the work is cancelled when that
     * view model is cleared.
     */
    fun runWithIndex(model: GnThePostViewModel, i: Int) {
        model.viewModelScope.launch { PostLoadLambda(model, i).run() }
    }

    fun runPost(model: GnThePostViewModel) {
        model.viewModelScope.launch { postFlowCollector(model) }
    }

    fun runWithCallback(
        i: Int,
        model: GnThePostViewModel,
        callback: RewardCallback?,
    ) {
        model.viewModelScope.launch { loadGoldTaskCoroutine(model, i, callback) }
    }
    fun runRefreshAll(model: GnThePostViewModel) {
        // The same model is passed twice because the target function takes two view-model
        // arguments.
        model.viewModelScope.launch { postRefreshTask(model, model) }
    }

    fun runIndexQuery(model: GnThePostViewModel, i: Int) {
        model.viewModelScope.launch { taskIndexCollector(model, i) }
    }

    fun runDoubleModel(model: GnThePostViewModel) {
        model.viewModelScope.launch { DualViewModelLambda(model, model).run() }
    }

    fun runLoad(model: GnThePostViewModel) {
        model.viewModelScope.launch { PostListFlowLambda(model).run() }
    }

    /** The gold bonus cards on sale (card/index), to bonusCards. */
    fun runBonusCards(model: GnThePostViewModel) {
        model.viewModelScope.launch {
            val flow = AppUtils.requestFlowWithLoading(model, false, false) { api: ApiInterface -> api.getGoldBonusCardList() }
            AppUtils.catchFlowErrors(flow, FlowErrorLog("cardIndex")).collect { bonusCards.postValue(it.data) }
        }
    }

    /** Buys bonus card id (card/buyCard); callback hears true once the server took it, else false. */
    fun runBuyCard(model: GnThePostViewModel, id: Int, callback: RewardCallback) {
        model.viewModelScope.launch {
            val flow = AppUtils.requestFlowWithLoading(model, false, false) { api: ApiInterface ->
                api.buyGoldBonusCard(encryptedBody(mapOf("id" to id)))
            }
            AppUtils.catchFlowErrors(flow) { callback.accept(false) }.collect {
                bonusCards.postValue(it.data)
                callback.accept(true)
            }
        }
    }

    /** Draws `times` goods of the treasure game (task/startTreasure); their ids go to treasureResult. */
    suspend fun requestTreasure(model: GnThePostViewModel, times: Int) {
        val flow = AppUtils.requestFlowWithLoading(model, false, false) { api: ApiInterface ->
            api.startTreasure(encryptedBody(mapOf("times" to times)))
        }
        AppUtils.catchFlowErrors(flow, FlowErrorLog("startTreasure")).collect { treasureResult.postValue(it.data?.goods_ids) }
    }

    /** The treasure game's latest wins (task/treasureBroadcast), to treasureBroadcast. */
    suspend fun requestTreasureBroadcast(model: GnThePostViewModel) {
        val flow = AppUtils.requestFlowWithLoading(model, false, false) { api: ApiInterface -> api.treasureBroadcast() }
        AppUtils.catchFlowErrors(flow, FlowErrorLog("treasureBroadcast")).collect { treasureBroadcast.postValue(it.data?.list) }
    }
}
