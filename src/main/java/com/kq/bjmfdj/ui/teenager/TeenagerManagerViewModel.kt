/*
 * Declares a view model that has no state or behavior of its own.
 */
package com.kq.bjmfdj.ui.teenager

import androidx.lifecycle.ViewModel

class TeenagerManagerViewModel : ViewModel() {

}
