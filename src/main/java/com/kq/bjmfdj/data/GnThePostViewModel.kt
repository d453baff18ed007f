package com.kq.bjmfdj.data

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.RewardCallback
import app.helper.NetworkRetryTask
import app.metrics.MetricsTask
import remote.ConfigHolder
import app.remote.LoginFlowCollector
import app.remote.LoginFlowLambda
import app.remote.PostDramaCollector
import app.remote.UsageUploadTask
import app.remote.ViewModelCollectLambda
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.UserSPUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import storage.KeyValueStore
import kotlin.math.abs

/**
 * Holds login, code and auth state as LiveData. Remote flows run in viewModelScope, so they are
 * cancelled when the model is cleared.
 */
class GnThePostViewModel : BaseViewModel() {
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val pageState: MutableLiveData<PageState> = MutableLiveData()
    val codeText: MutableLiveData<String> = MutableLiveData("")
    val userAuthState: MutableLiveData<UserAuthState> = MutableLiveData()
    val inputCode = MutableLiveData("")
    val phoneNumber = MutableLiveData("手机号")
    val authResult: MutableLiveData<CodeResult?> = MutableLiveData()
    val actionResult: MutableLiveData<ActionResult?> = MutableLiveData()
    private var isSubmitting = false

    //提交埋点数据
    fun submitMap(map: HashMap<String, Any>, revision: Boolean) {
        viewModelScope.launch {
            UsageUploadTask(this@GnThePostViewModel, map, revision)
        }
    }

    //上报剧信息
    fun submitDramaInfo(info: PostViewDramaInfo) {
        viewModelScope.launch {
            PostDramaCollector(this@GnThePostViewModel, info)
        }
    }

    fun checkCode(
        code: String, activity: FragmentActivity, refetch: Boolean
    ) {
        // With refetch set and no stored token, the collector is skipped and the code is requested
        // directly, using the default callback.
        if (refetch && UserSPUtils.getToken().isEmpty()) {//refetch 且本地用户信息为空时，直接走请求验证码流程
            requestCode(code, activity, true, ConfigHolder.defaultCallback)
        } else {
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
        // While isSubmitting is true, later calls return at once without launching another flow.
        if (isSubmitting) return
        isSubmitting = true
        viewModelScope.launch {
            LoginFlowLambda(this@GnThePostViewModel, code, this@GnThePostViewModel, refetch, activity, callBack)
        }
    }

    //请求用户是否授权
    fun queryUserAuth(type: String, userAuth: String, callback: RewardCallback) {
        viewModelScope.launch {
            ViewModelCollectLambda(this@GnThePostViewModel, userAuth, type, callback)
        }
    }

    private var retryCount = 0
    var isReady = false

    //临时累计时长超过24小时则清除记录，否则启动重试
    fun scheduleTemUsageCheck(activity: Activity) {
        val store = KeyValueStore.of("")
        // A stored value of 0, or a missing key, means no usage is recorded, so nothing is checked
        // or retried.
        if (store.prefs.getLong("tem_total_usage_ms", 0L) == 0L) return
        Log.i("zwt", "scheduleNextRetry --> getTemTotalUsage =  ${store.prefs.getLong("tem_total_usage_ms", 0L)} --")
        // Whole hours, truncated; abs makes a save time in the future count the same as one in the
        // past. Example: 90,000,000 ms / 3,600,000 = 25 hours, so the record is cleared;
        // 86,400,000 ms gives 24 hours and is retried.
        val timeDiff = abs(store.prefs.getLong("tem_total_usage_save_time", 0L) - System.currentTimeMillis()) / (1000 * 60 * 60)
        // Exactly 24 whole hours still counts as within range and triggers the retry.
        if (timeDiff <= 24L) {
            MetricsTask(2, this@GnThePostViewModel, activity).run {
                // 重试逻辑
                GlobalScope.launch { NetworkRetryTask(activity, this@run) }.start()
            }
        } else {
            Log.i("zwt", "-- 超过24小时 --")
            // Both keys are removed together, so the next call stops at the zero check.
            store.remove("tem_total_usage_ms")
            store.remove("tem_total_usage_save_time")
        }
    }
}
