package app.crash.util

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.data.api.ApiRequestFlow
import app.data.api.ConditionalApiRequestFlow
import app.data.api.ErrorHandlingFlow
import app.data.api.ErrorHandlingFlowWithDialog
import app.data.api.ViewModelLoadingReset
import app.network.ApiException
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.base.BaseViewModel
import com.kq.bjmfdj.utils.MessageEvent
import java.io.IOException
import java.math.BigInteger
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException

/**
 * The request side of AppUtils (moved here from AppUtils.kt, whose other helpers still wait for
 * their SDK classes): server calls as flows on the IO dispatcher, and the mapping of their errors
 * to messages, events and toasts.
 */
object AppUtils {
    fun md5(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        // BigInteger drops leading zero bytes, so the hex text is padded back to the full 32 digits.
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }

    fun showToast(message: String) {
        Toast.makeText(CrashUtils.getApplicationInstance(), message, Toast.LENGTH_SHORT).show()
    }

    // Maps a request error to a user-facing exception and reacts to API error codes
    fun handleException(viewModel: BaseViewModel, e: Throwable, context: Activity?, isQuiet: Boolean): Throwable {
        e.printStackTrace()
        // Cancelled requests are returned untouched, with no event, dialog or toast.
        if (e is CancellationException) return e

        Log.i("zwt", "-- handlerException --e = ${e.message},e = ${e.toString()}")

        var throwable = e

        // Each error is first turned into one with a user-facing message. The second when then reacts
        // to the result, so this order matters: an HttpException only reaches the API-code handling
        // after it has become an ApiException here.
        when (throwable) {
            is HttpException -> {
                Log.i("zwt", "-- HttpException --")
                throwable = if (throwable.code() == 401) {
                    ApiException("\u8bf7\u91cd\u65b0\u767b\u5f55", 401)
                } else {
                    ApiException("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", throwable.code())
                }
            }
            is ApiException -> {
                val apiCode = throwable.code
                Log.i("zwt", "-- ApiException --code = $apiCode,msg = ${throwable.message},message = ${throwable.message}")
                throwable = ApiException(throwable.message, apiCode)
            }
            is IOException -> {
                Log.i("zwt", "-- IOException --")
                throwable = if (throwable is SocketTimeoutException) {
                    SocketTimeoutException("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                } else {
                    IOException("\u7f51\u7edc\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                }
            }
            is JSONException -> {
                Log.i("zwt", "-- JSONException --")
                throwable = JSONException("\u6570\u636e\u7c7b\u578b\u8f6c\u6362\u9519\u8bef")
            }
        }

        when (throwable) {
            is ApiException -> {
                val errorCode: Int? = throwable.code
                Log.e("zwt", "handlerApiException --> message =${throwable.message} , code = $errorCode")
                when (errorCode) {
                    401 -> {
                        val now = System.currentTimeMillis()
                        // Repeated 401s within 2000 ms post no logout event. The timestamp is
                        // refreshed on every 401, even suppressed ones, so 401s arriving every second
                        // keep suppressing each other and post only the first event.
                        val isRapid = now - CrashUtils.lastUnauthorizedTime < 2000L
                        CrashUtils.lastUnauthorizedTime = now
                        if (!isRapid) {
                            EventBus.getDefault().post(MessageEvent(6))
                        }
                    }
                    // Code 0 shows the server message and hands the error to secondaryLiveData.
                    // setValue requires the main thread.
                    0 -> {
                        showToast(throwable.message.toString())
                        viewModel.secondaryLiveData.setValue(throwable)
                    }
                    1200 -> {
                        if (context != null && GnApplication.canShowDialog) {
                            // The one-button notice (MessageDialog kind 3, kept in
                            // CrashUtils.configHolder) is shown here once app/dialog/MessageDialog.kt
                            // and its layout are in the build.
                            EventBus.getDefault().post(MessageEvent(5))
                        }
                        viewModel.secondaryLiveData.setValue(throwable)
                    }
                    else -> {
                        // A non-quiet call posts event 12; a quiet call shows a toast instead.
                        if (!isQuiet) {
                            EventBus.getDefault().post(MessageEvent(12))
                        } else {
                            showToast(CrashUtils.getApplicationInstance().getString(R.string.gn_sdr))
                        }
                    }
                }
            }
            else -> {
                EventBus.getDefault().post(MessageEvent(12))
            }
        }

        return throwable
    }

    fun <T> requestFlow(viewModel: BaseViewModel, request: suspend (ApiInterface) -> DJData<out T>?): Flow<DJData<out T>> {
        // flowOn moves only the request upstream onto IO. The completion handler runs in the
        // collector's context.
        return flow { ApiRequestFlow(request).collect(this) }
            .flowOn(Dispatchers.IO)
            .onCompletion { ErrorHandlingFlow(viewModel, viewModel).handle(this, it) }
    }

    fun <T> requestFlowWithLoading(
        viewModel: BaseViewModel, showLoading: Boolean, cancelable: Boolean,
        request: suspend (ApiInterface) -> BaseResponse<out T>?
    ): Flow<BaseResponse<out T>> {
        // flowOn moves only the request upstream onto IO. The completion handler runs in the
        // collector's context.
        return flow { ConditionalApiRequestFlow(request, showLoading).collect(this) }
            .flowOn(Dispatchers.IO)
            .onCompletion { ErrorHandlingFlowWithDialog(viewModel, viewModel, cancelable).handle(this, it) }
    }

    fun <T> catchFlowErrors(flow: Flow<T>, block: (Throwable) -> Unit): Flow<T> {
        // catch only sees errors from upstream, not errors thrown by the collector.
        return flow.catch { ViewModelLoadingReset(1, block).reset(it) }
    }

}
