package com.kq.bjmfdj.ui.userInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.upload.AvatarUploadLambda
import com.kq.bjmfdj.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch

class UserinfoViewModel : BaseViewModel() {

    /**
     * Results are typed Any?, so each observer must know which payload type its LiveData carries.
     */
    val uploadResult : MutableLiveData<Any?> = MutableLiveData()
    val nicknameResult : MutableLiveData<Any?> = MutableLiveData()
    val genderResult : MutableLiveData<Any?> = MutableLiveData()
    val avatarResult : MutableLiveData<Any?> = MutableLiveData()
    val loadResult : MutableLiveData<Any?> = MutableLiveData()
    val saveResult : MutableLiveData<Any?> = MutableLiveData()
    val errorMessage : MutableLiveData<String?> = MutableLiveData()
    /**
     * Runs in viewModelScope, so the upload is cancelled when this ViewModel is cleared.
     */
    fun uploadAvatar(file: File) {
        viewModelScope.launch(block = AvatarUploadLambda(this, file))
    }
}
