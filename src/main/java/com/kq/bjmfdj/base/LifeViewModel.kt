package com.kq.bjmfdj.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * Root of the app's view models (BaseViewModel extends it); gives them viewModelScope, and lets a
 * screen add them to its lifecycle (BaseFragment does).
 */
open class LifeViewModel : ViewModel(), DefaultLifecycleObserver
