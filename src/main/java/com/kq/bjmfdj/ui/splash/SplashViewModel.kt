/*
 * Holds one MutableLiveData string, preset to a fixed welcome text.
 */
package com.kq.bjmfdj.ui.splash

import androidx.lifecycle.MutableLiveData
import com.kq.bjmfdj.base.BaseViewModel

class SplashViewModel:BaseViewModel() {
    val text= MutableLiveData<String>().apply { value = "欢迎界面" }
}
