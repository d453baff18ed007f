package app.network

import app.crash.util.AppUtils
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.base.BaseViewModel
import kotlinx.coroutines.flow.Flow

/*
 * The request helpers of AppUtils under the names the view-model files import from this package.
 */

fun <T> requestFlowWithLoading(
    viewModel: BaseViewModel, showLoading: Boolean, cancelable: Boolean,
    request: suspend (ApiInterface) -> BaseResponse<out T>?
): Flow<BaseResponse<out T>> = AppUtils.requestFlowWithLoading(viewModel, showLoading, cancelable, request)

/**
 * Lets a flow be written as flow.catchFlowErrors { }; block receives each throwable that
 * AppUtils.catchFlowErrors hands on.
 */
fun <T> Flow<T>.catchFlowErrors(block: (Throwable) -> Unit): Flow<T> = AppUtils.catchFlowErrors(this, block)

/** The same request made from a view model, the ApiInterface as the block's receiver. */
@JvmName("requestFlowWithLoadingOn")
fun <T> BaseViewModel.requestFlowWithLoading(
    showLoading: Boolean, cancelable: Boolean, request: suspend ApiInterface.() -> BaseResponse<out T>?
): Flow<BaseResponse<out T>> = AppUtils.requestFlowWithLoading(this, showLoading, cancelable, request)
