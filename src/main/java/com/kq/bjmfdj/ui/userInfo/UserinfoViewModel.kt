/*
 * Runs the profile screen's network calls in viewModelScope and publishes their outcomes through
 * LiveData fields for the view to observe. loadUserInfo and editUserInfo each wrap a request in
 * AppUtils.requestFlowWithLoading. Any failure message goes to errorMessage, and successful
 * results are posted to loadResult or saveResult. Avatar upload is handed to the top-level
 * uploadAvatar function, which receives this ViewModel. postValue lets results be set from any
 * thread, and observers see them on the main thread.
 */
package com.kq.bjmfdj.ui.userInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.crash.util.AppUtils
import app.crypto.SdkUtils
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.upload.uploadAvatar
import com.kq.bjmfdj.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch

class UserinfoViewModel : BaseViewModel() {

    val uploadResult : MutableLiveData<Any?> = MutableLiveData()
    val nicknameResult : MutableLiveData<Any?> = MutableLiveData()
    val genderResult : MutableLiveData<Any?> = MutableLiveData()
    val avatarResult : MutableLiveData<Any?> = MutableLiveData()
    val loadResult : MutableLiveData<Any?> = MutableLiveData()
    val saveResult : MutableLiveData<Any?> = MutableLiveData()
    val errorMessage : MutableLiveData<String?> = MutableLiveData()
    fun uploadAvatar(file: File) {
        // The two-argument call resolves to the imported app.upload.uploadAvatar, not to this
        // one-argument member, so it does not recurse.
        viewModelScope.launch { uploadAvatar(this@UserinfoViewModel, file) }
    }

    /** The nickname typed in the edit dialog. */
    val selectedValue = MutableLiveData<String>()

    fun loadUserInfo() {
        viewModelScope.launch {
            // Posts only the response's data field; a failure goes to errorMessage and leaves
            // loadResult unchanged.
            AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(this@UserinfoViewModel, false, false) { it.getUserInfo() }) {
                errorMessage.postValue(it.message)
            }.collect { loadResult.postValue(it.data) }
        }
    }

    /** Sends the edited profile; saveResult tells whether the server took it. */
    fun editUserInfo(request: UserInfoRequest) {
        viewModelScope.launch {
            // saveResult becomes true only for response code 1; any other code, such as 0, posts
            // false.
            AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(this@UserinfoViewModel, true, false) {
                // The request is turned into JSON, encrypted by SdkUtils and sent as a UTF-8
                // application/text body.
                val body = SdkUtils.encryptString(Gson().toJson(request), "YOUR_ENCRYPTION_KEY")!!
                    .toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())
                it.editUserInfo(body)
            }) {
                errorMessage.postValue(it.message)
            }.collect { saveResult.postValue(it.code == 1) }
        }
    }
}
