package shared

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.catchFlowErrors
import app.network.requestFlowWithLoading
import app.remote.ViewModelHolder
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.launch

/** The post view model that the whole app shares. */
val thePostViewModel: GnThePostViewModel
    get() = ViewModelHolder.viewModel

/** The OAID key that the server hands out at start. */
val thePostLiveData = MutableLiveData<String?>()

/** Asks the server for the OAID key (getOaidKey), as the splash does on every start, into [result]. */
fun GnThePostViewModel.requestStartupData(result: MutableLiveData<String?>) {
    viewModelScope.launch {
        requestFlowWithLoading(this@requestStartupData, false, false) { api -> api.getOaidKey() }
            .catchFlowErrors { Log.e("StartupData", "getOaidKey --> ${it.message}") }
            .collect { result.postValue((it as BaseResponse<*>?)?.data as String?) }
    }
}
