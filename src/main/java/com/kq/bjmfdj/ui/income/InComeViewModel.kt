/*
 * View model for the income screen, adding nothing to BaseViewModel.
 */
package com.kq.bjmfdj.ui.income

import com.kq.bjmfdj.base.BaseViewModel

class InComeViewModel : BaseViewModel(){
}
