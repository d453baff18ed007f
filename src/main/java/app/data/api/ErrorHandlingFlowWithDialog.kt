/*
 * Same as ErrorHandlingFlow except that the caller's k is passed to AppUtils.handleException
 * instead of a fixed false.
 */
package app.data.api

import android.app.Activity
import app.crash.util.AppUtils

import com.kq.bjmfdj.base.BaseViewModel

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlingFlowWithDialog(
        private val viewModel: BaseViewModel,
        private val m: BaseViewModel,
        private val k: Boolean
    ) {
        suspend fun handle(collector: FlowCollector<*>, t: Throwable?) {
            // The flag is reset before any throw, so loading state clears even when handling
            // fails.
            viewModel.primaryLiveData.value = false
            t?.let {
                throw AppUtils.handleException(
                    m,
                    it,
                    viewModel.tertiaryLiveData.value as Activity?,
                    k
                )
            }
        }
    }
