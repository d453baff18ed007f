/*
 * Runs one of three callbacks chosen by mode at construction. The default branch does no cleanup
 * itself: it passes a new mode-1 handler to requestCode, so the timing of the cleanup is left to
 * that call.
 */
package app.settings

import android.util.Log
import android.view.View

import com.kq.bjmfdj.ui.setting.SettingFragment
import com.kq.bjmfdj.utils.MessageEvent

import store.LocalDatabase
import store.UserCache
import org.greenrobot.eventbus.EventBus
import app.crash.util.AppUtils

/**
 * 设置页的回调，按 mode 分发：
 *  - mode = 0: 按登录状态显示或隐藏需要登录的条目。
 *  - mode = 1: 处理本地数据后发送 MessageEvent(5) 并关闭页面。
 *  - 其它: 用用户 code 发起请求，完成后回调 mode = 1。
 */
class SettingResultHandler(
    @JvmField val fragment: SettingFragment,
    @JvmField val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                // A non-Boolean param fails this cast and a null fails the !! below, and both
                // throw.
                val isLoginLive = param as Boolean?
                Log.i("zwt", "SettingFragment --> isLoginLive = $isLoginLive")
                val visibility = if (isLoginLive!!) View.VISIBLE else View.GONE
                fragment.binding.accountSafetyItem.visibility = visibility
                fragment.binding.logoutItem.visibility = visibility
            }
            1 -> {
                val userCache = UserCache.instance
                // userCache.clear() is handed to clearAll as a lambda, so clearAll decides when it
                // runs.
                LocalDatabase.instance.clearAll { userCache.clear() }
                EventBus.getDefault().post(MessageEvent(5))
                fragment.requireActivity().finish()
            }
            else -> {
                // The user code is read from the fragment's context each time this branch runs.
                fragment.gnThePostViewModel.requestCode(
                    AppUtils.getUserCode(fragment.requireContext()),
                    fragment.requireActivity(),
                    false,
                    SettingResultHandler(fragment, 1)
                )
            }
        }
    }
}
