package viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.crypto.SdkUtils
import app.data.api.CommunalResponseFlow
import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import app.remote.GoldTaskHelper
import app.remote.ServerStatusFetcher
import app.remote.ServerStatusHolder
import com.google.gson.Gson
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.ServerStatus
import com.kq.bjmfdj.data.AddInstallRequest
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.PrefsStore

/** The user's gold and money (fund/index). */
fun GnThePostViewModel.refreshGold() = GoldTaskHelper.runLoad(this)

/** The daily sign-in task (task 100). */
fun GnThePostViewModel.refreshSignIn() = GoldTaskHelper.runIndexQuery(this, 100)

/** The whole task list. */
fun GnThePostViewModel.refreshTasks() = GoldTaskHelper.runRefreshAll(this)

/**
 * Records the install with the server (addInstallLog; params as CalendarHelper.collectDeviceInfo
 * gives them). This start counts as a new install from here on; once the server has accepted it,
 * later starts log in instead (UserSPUtils.isRecodeInstall).
 */
fun GnThePostViewModel.recordInstall(params: HashMap<String, Any>, activity: Activity) {
    isReady = true
    viewModelScope.launch {
        requestFlowWithLoading(this@recordInstall, false, false) { api -> addInstallLog(api, params) }
            .catchFlowErrors { Log.e("zwt", "addInstallLog --> catchError = ${it.cause?.message}") }
            .collect {
                // Only a valid response marks the install recorded. A failure leaves it for a
                // later start.
                if ((it as BaseResponse<*>?)?.isValid() == true) {
                    // isRecodeInstall reads this key back on later starts.
                    PrefsStore("").prefs.edit().putBoolean("recode_install", true).apply()
                }
            }
    }
}

/**
 * Each param goes through toString, so a missing one is sent as the text "null" inside the
 * encrypted JSON.
 */
private suspend fun addInstallLog(api: ApiInterface, params: HashMap<String, Any>) =
    api.addInstallLog(
        SdkUtils.encryptString(
            Gson().toJson(
                AddInstallRequest(
                    code = params["code"].toString(),
                    channel = params["channel"].toString(),
                    version = params["version"].toString(),
                    phone_brand = params["phone_brand"].toString(),
                    phone_type = params["phone_type"].toString(),
                    system = params["system"].toString(),
                    resolution_ratio = params["resolution_ratio"].toString(),
                    network_type = params["network_type"].toString(),
                    is_get = params["is_get"].toString()
                )
            ),
            "YOUR_ENCRYPTION_KEY"
        )!!.toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
    )

/**
 * A file-level flag shared by every view model, not one per instance.
 */
private var serverStatusPending = false

/**
 * Asks the monitoring service for the server's status and posts it to ServerStatusHolder, whose
 * observer shows the notice. While one request is out, further calls are dropped.
 */
fun GnThePostViewModel.requestServerStatusOnce() {
    if (serverStatusPending) return
    serverStatusPending = true
    viewModelScope.launch {
        flow { CommunalResponseFlow(ServerStatusFetcher()).collect(this) }
            .catchFlowErrors { Log.e("zwt", "getServerStatus --> catchError = ${it.cause?.message}") }
            .collect { ServerStatusHolder.serverStatusLiveData.postValue((it as BaseResponse<*>).data as ServerStatus?) }
        // Cleared once collection ends, so the next call can ask again.
        serverStatusPending = false
    }
}
