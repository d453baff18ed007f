/*
 * Holds a description string in LiveData, set once when the model is created.
 */
package com.kq.bjmfdj.ui.story

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StoryViewModel : ViewModel() {
    private val mDescription = MutableLiveData<String>()

    init {
        mDescription.value = "免费小说"
    }
}
