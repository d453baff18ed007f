/*
 * Extends BaseViewModel; its init only builds a Boolean MutableLiveData set to false.
 */
package com.kq.bjmfdj.ui.continue_watch

import androidx.lifecycle.MutableLiveData
import com.kq.bjmfdj.base.BaseViewModel

class MelneNiaViewModel : BaseViewModel() {
    init {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }
}
