package com.kq.bjmfdj.ui.setting.account_safety

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.crash.util.AppUtils
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.data.UserInfoEntity
import kotlinx.coroutines.launch

/**
 * The account shown on the account-safety screen: its type ("手机号" for a phone account) and
 * the account itself.
 */
class AccountSafetyViewModel : BaseViewModel() {

    val accountType = MutableLiveData<String>()
    val account = MutableLiveData<String>()

    fun loadAccount() {
        viewModelScope.launch {
            // The empty handler means a failed request posts nothing, and both values keep their
            // previous contents.
            AppUtils.catchFlowErrors(
                AppUtils.requestFlowWithLoading(this@AccountSafetyViewModel, false, false) { it.getUserInfo() }
            ) { }.collect {
                // No data means nothing is posted.
                val info = it.data as UserInfoEntity? ?: return@collect
                // Type "1" is a phone account; any other is the device's guest account.
                accountType.value = if (info.type == "1") "手机号" else "游客账号"
                // A guest account shows info.str instead of an account number.
                account.value = if (info.type == "1") info.account else info.str
            }
        }
    }
}
