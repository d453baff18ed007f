package app.login2

import com.blankj.utilcode.util.ToastUtils
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.ProtocolEntity
import com.kq.bjmfdj.ui.login.LoginViewModel
import com.kq.bjmfdj.ui.setting.web.WebViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects one response; kind 0 is a sent SMS code (LoginViewModel), 1 a sent feedback
 * (qa.Callback2 told whether it succeeded), 2 the protocol pages (WebViewModel), 5 the prize
 * pool's share (a RewardCallback told whether it succeeded).
 */
class FlowCollectorAdapter(private val kind: Int, private val target: Any) : FlowCollector<BaseResponse<*>?> {

    override suspend fun emit(value: BaseResponse<*>?) {
        // Only code 1 counts as success; a null response is a failure.
        val ok = value?.code == 1
        when (kind) {
            0 -> {
                // The toast shows only on failure with a non-empty msg, so value is non-null
                // there.
                if (!ok && !value?.msg.isNullOrEmpty()) ToastUtils.showShort(value!!.msg)
                (target as LoginViewModel).sendCodeResult.postValue(ok)
            }
            1 -> (target as qa.Callback2).accept(ok)
            // 4: the appointment's subscribe (postCollector); the reminder follows a success
            4 -> if (ok) (target as app.delegate.DispatchAdapter).accept(true)
            5 -> (target as ads.RewardCallback).accept(ok)
            else -> (target as WebViewModel).loginResult.postValue(if (ok) value!!.data as List<ProtocolEntity>? else null)
        }
    }
}
