package com.kq.bjmfdj.base

import androidx.lifecycle.ViewModel

/**
 * Root of the app's view models (BaseViewModel extends it); gives them viewModelScope.
 */
open class LifeViewModel : ViewModel()
