package com.kq.bjmfdj.ui.setting.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.web2.collectProtocol
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.data.ProtocolEntity
import kotlinx.coroutines.launch

class WebViewModel : BaseViewModel() {

    /** The protocol pages of the requested type; null when the request failed. */
    val loginResult = MutableLiveData<List<ProtocolEntity>?>()

    fun getProtocol(type: String) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared; each
        // call starts another request.
        viewModelScope.launch {
            collectProtocol(this@WebViewModel, type)
        }
    }
}
