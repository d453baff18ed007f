/*
 * View model for the home screen, adding nothing to BaseViewModel.
 */
package com.kq.bjmfdj.ui.home

import com.kq.bjmfdj.base.BaseViewModel

class HomeViewModel : BaseViewModel()
