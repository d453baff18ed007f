/*
 * Clears the loading flag, then rethrows a non-null error after AppUtils.handleException converts
 * it, with false as its last argument.
 */
package app.data.api

import android.app.Activity
import app.crash.util.AppUtils

import com.kq.bjmfdj.base.BaseViewModel

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlingFlow(private val viewModel: BaseViewModel, private val m: BaseViewModel) {
    suspend fun handle(collector: FlowCollector<*>, t: Throwable?) {
        viewModel.primaryLiveData.value = false

        // A null throwable just returns after the flag reset, so the flow ends without an error.
        t?.let {
            throw AppUtils.handleException(
                m,
                it, viewModel.tertiaryLiveData.value as Activity?, false
            )
        }
    }
}
