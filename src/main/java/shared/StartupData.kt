package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.ViewModelHolder
import app.remote.postLoadCollector
import com.kq.bjmfdj.data.GnThePostViewModel
import kotlinx.coroutines.launch

/** The post view model that the whole app shares. */
val thePostViewModel: GnThePostViewModel
    get() = ViewModelHolder.viewModel

/** The OAID key that the server hands out at start. */
val thePostLiveData = MutableLiveData<String?>()

/**
 * Asks the server for the OAID key (getOaidKey), as the splash does on every start, through
 * postLoadCollector; its ResultCollector (kind 2) posts the key into [thePostLiveData], which is
 * the [result] the splash passes.
 */
@Suppress("UNUSED_PARAMETER")
fun GnThePostViewModel.requestStartupData(result: MutableLiveData<String?>) {
    // result goes unused because the collector posts into thePostLiveData, which callers pass as
    // result.
    viewModelScope.launch { postLoadCollector(this@requestStartupData) }
}
