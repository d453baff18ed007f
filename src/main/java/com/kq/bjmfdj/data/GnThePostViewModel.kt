/*
 * Holds LiveData for loading, page state, code input, phone, auth and action results, and starts
 * remote requests for tracking upload, drama reports, login codes, withdrawals, account unbinding,
 * auth queries and watch history. Every method but loadDramaPost launches in viewModelScope, so
 * its work is cancelled when the view model is cleared, and most pass this view model to the
 * app.remote helpers. checkCode picks between the login collector and requestCode, which checks
 * and sets isSubmitting before launching.
 */
package com.kq.bjmfdj.data

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.RewardCallback
import app.remote.ConfigHolder
import app.remote.FlowErrorLog
import app.remote.UnAlipayAuthLambda
import app.remote.DJDetailLambda
import app.remote.GoldTaskHelper
import app.remote.LoginFlowCollector
import app.remote.LoginFlowLambda
import app.remote.postDramaCollector
import app.remote.postQueryCollector
import app.remote.UsageUploadTask
import app.remote.ViewModelCollectLambda
import app.remote.ResultCollector
import app.remote.addDramaHistoryRequest
import app.crash.util.AppUtils
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.UserSPUtils
import kotlinx.coroutines.launch

class GnThePostViewModel : BaseViewModel() {
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val pageState: MutableLiveData<String?> = MutableLiveData()
    val codeText: MutableLiveData<String> = MutableLiveData("")
    val userAuthState: MutableLiveData<UserInfoEntity?> = MutableLiveData()
    /** The code (401/402) of a config request that needs the user to log in again. */
    val reloginLiveData: MutableLiveData<Int> = MutableLiveData()
    val inputCode = MutableLiveData("")
    val phoneNumber = MutableLiveData("手机号")
    val authResult: MutableLiveData<String?> = MutableLiveData()
    val actionResult: MutableLiveData<String?> = MutableLiveData()
    /**
     * requestCode sets this before launching; while it is true, further requestCode calls return
     * without starting any request.
     */
    internal var isSubmitting = false

    //提交埋点数据
    fun submitMap(map: HashMap<String, Any>, revision: Boolean) {
        viewModelScope.launch {
            UsageUploadTask(this@GnThePostViewModel, map, revision)
        }
    }

    //上报剧信息
    fun submitDramaInfo(info: PostViewDramaInfo) {
        viewModelScope.launch {
            postDramaCollector(info)
        }
    }

    fun checkCode(
        code: String, activity: FragmentActivity, refetch: Boolean
    ) {
        if (refetch && UserSPUtils.getToken().isEmpty()) {//refetch 且本地用户信息为空时，直接走请求验证码流程
            // Goes through requestCode, so the isSubmitting guard applies here too, and a call
            // made while a submit is pending does nothing.
            requestCode(code, activity, true, ConfigHolder.defaultCallback)
        } else {
            // Reached when refetch is false or a token is stored; for example, refetch true with a
            // saved token still runs the login collector.
            viewModelScope.launch {
                LoginFlowCollector(this@GnThePostViewModel, this@GnThePostViewModel, refetch, code, activity)
            }
        }
    }

    /**
     * 在执行事件之前先请求验证码，提交中时忽略重复调用
     *@param callBack 回调
     */
    fun requestCode(
        code: String,
        activity: Activity,
        refetch: Boolean,
        callBack: (String) -> Unit,
    ) {
        if (isSubmitting) return
        // Set before launching, so a call made before the coroutine even starts is already
        // rejected.
        isSubmitting = true
        viewModelScope.launch {
            LoginFlowLambda(this@GnThePostViewModel, code, this@GnThePostViewModel, refetch, activity, callBack)
        }
    }

    //提现：档位 extractId 到账户类型 type（"1" 支付宝，"2" 微信）
    fun getExtractStatus(extractId: Int, type: String) {
        viewModelScope.launch {
            postQueryCollector(this@GnThePostViewModel, extractId, type)
        }
    }

    //解绑提现账户 type（"1" 支付宝，"2" 微信），结果交给 callback
    fun getLoadTask(type: String, callback: RewardCallback) {
        viewModelScope.launch {
            // callback only ever receives true, once for each value that reaches collect; nothing
            // here passes false.
            AppUtils.catchFlowErrors(
                AppUtils.requestFlowWithLoading(this@GnThePostViewModel, false, false) { UnAlipayAuthLambda(it, type) },
                FlowErrorLog("unAlipayUserAuth")
            ).collect { callback.accept(true) }
        }
    }

    //请求用户是否授权
    fun queryUserAuth(type: String, userAuth: String, callback: RewardCallback) {
        viewModelScope.launch {
            ViewModelCollectLambda(this@GnThePostViewModel, userAuth, type, callback)
        }
    }

    //上报观看历史
    fun loadDramaHistory(info: PostDramaHistoryInfo) {
        viewModelScope.launch {
            AppUtils.catchFlowErrors(
                AppUtils.requestFlowWithLoading(this@GnThePostViewModel, false, false) {
                    // The argument it from requestFlowWithLoading goes to addDramaHistoryRequest
                    // together with info.
                    addDramaHistoryRequest(it, info)
                }, ConfigHolder.postErrorHandler
            ).collect(ResultCollector(this@GnThePostViewModel, 0))
        }
    }

    //短剧详情：结果给播放页 (GoldTaskHelper.postLiveData)
    suspend fun loadDramaPost(dramaId: Int) {
        // Not launched here: the caller's coroutine runs it, and postValue lets the result be
        // posted from a background thread.
        AppUtils.catchFlowErrors(
            AppUtils.requestFlowWithLoading(this, false, false) { DJDetailLambda(dramaId).run(it) },
            ConfigHolder.postErrorHandler
        ).collect { GoldTaskHelper.postLiveData.postValue(it.data) }
    }

    private var retryCount = 0
    var isReady = false
}
