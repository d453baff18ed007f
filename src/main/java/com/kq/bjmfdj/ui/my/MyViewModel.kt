package com.kq.bjmfdj.ui.my

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.my.logoutFlow
import com.kq.bjmfdj.base.BaseViewModel
import kotlinx.coroutines.launch

/** The My tab's account actions; logoutSuccess and logoutState carry the logout outcome. */
class MyViewModel : BaseViewModel() {
    val logoutSuccess = MutableLiveData<Boolean>()
    val logoutState = MutableLiveData<Boolean>()

    /**
     * Launched in viewModelScope, so the logout stops if this view model is cleared.
     * SettingFragment watches logoutSuccess.
     */
    fun logOut(activity: FragmentActivity) {
        viewModelScope.launch {
            logoutFlow(activity)
        }
    }
}
