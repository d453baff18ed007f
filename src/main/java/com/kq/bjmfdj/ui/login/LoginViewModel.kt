/*
 * Keeps the login screen's state and starts its three network flows: logging in, sending the SMS
 * code and logging out. Each public method launches a coroutine in viewModelScope, so the work
 * stops when the view model is cleared. In that coroutine it builds a flow object from app.login2
 * with this view model and the method's arguments, then invokes it. The result LiveData fields
 * here are what the screen observes.
 */
package com.kq.bjmfdj.ui.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.login2.LoginFlowLambda
import app.login2.LogoutFlowLambda
import app.login2.SendCodeFlowLambda
import com.kq.bjmfdj.base.BaseViewModel
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    /**
     * Each agreement has a plain flag for the current checkbox state and a LiveData the view
     * observes for changes.
     */
    var isCheckAgreement = false
    val checkAgreementLiveData = MutableLiveData<Boolean>()
    var isCheckGovAgreement = false
    val checkGovAgreementLiveData = MutableLiveData<Boolean>()

    val loginResult = MutableLiveData<Boolean>()
    val logoutResult = MutableLiveData<Boolean>()
    val sendCodeResult = MutableLiveData<Boolean>()

    /**
     * userCode is the device's code, phone the number (or the one-key token), code the SMS code.
     */
    fun login(userCode: String, phone: String, code: String, activity: FragmentActivity, loginType: Int) {
        viewModelScope.launch {
            // The flow takes its arguments in a different order from login: phone, code, then
            // userCode.
            LoginFlowLambda(this@LoginViewModel, phone, code, userCode, loginType, activity)()
        }
    }

    fun sendCode(codeType: Int?, phone: String) {
        viewModelScope.launch {
            SendCodeFlowLambda(this@LoginViewModel, codeType, phone)()
        }
    }

    fun launchLogout(code: String, activity: FragmentActivity) {
        viewModelScope.launch {
            LogoutFlowLambda(this@LoginViewModel, code, activity)()
        }
    }
}
