/*
 * Calls turntableUpgrade as a loading request; the given DeviceIdentity goes to both the error
 * callback and the result collector, which also receives this view model.
 */
package app.remote

import app.core.DeviceIdentity
import app.callback.ActionCallback
import app.crash.util.AppUtils
import app.my.ResultCollector as MyResultCollector
import com.kq.bjmfdj.data.GnThePostViewModel

suspend fun GnThePostViewModel.postHolderCollector(identity: DeviceIdentity) {
    val dataFlow = AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(
        this,
        false,
        false,
        { it.turntableUpgrade() }
    ), ActionCallback(16, identity))
    dataFlow.collect(MyResultCollector(4, identity, this))
}
