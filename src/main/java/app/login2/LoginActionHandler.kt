/*
 * Reacts to Boolean results on the login screen, with kind choosing the action. Kinds 0 and 1 swap
 * the two agreement checkbox images, and kind 2 completes a successful authorization. Any other
 * kind moves focus to the code field and starts the SMS countdown. Every branch dereferences the
 * fragment's binding with !!, so a call must arrive while the fragment's view exists.
 */
package app.login2

import app.helper.CalendarHelper
import app.helper.SmsCountdownTimer
import app.remote.ViewModelHolder
import app.remote.postFeedFlowData
import com.blankj.utilcode.util.KeyboardUtils
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.login.LoginFragment
import com.kq.bjmfdj.utils.MessageEvent
import org.greenrobot.eventbus.EventBus

class LoginActionHandler(private val fragment: LoginFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as Boolean).let {
                    if (it) {
                        fragment._binding!!.ivAgreement.setImageResource(R.mipmap.check_select_verify)
                    } else {
                        fragment._binding!!.ivAgreement.setImageResource(R.mipmap.check_normal_verify)
                    }
                }
            }
            1 -> {
                (p1 as Boolean).let {
                    if (it) {
                        fragment._binding!!.ivGovAgreement.setImageResource(R.mipmap.check_select_verify)
                    } else {
                        fragment._binding!!.ivGovAgreement.setImageResource(R.mipmap.check_normal_verify)
                    }
                }
            }
            2 -> {
                val isAuth = p1 as Boolean?
                (fragment.requireActivity().application as GnApplication).loginCallback = null
                // A null result throws here. Only true marks the user as logged in, posts
                // MessageEvent 3 on EventBus, finishes the activity, shows the success toast and
                // posts fresh feed data.
                if (isAuth!!) {
                    GnApplication.isLogin = true
                    EventBus.getDefault().post(MessageEvent(3))
                    fragment.requireActivity().finish()
                    CalendarHelper.shared.showToast(fragment.getString(R.string.str_login_success))
                    ViewModelHolder.viewModel.postFeedFlowData()
                }
            }
            else -> {
                (p1 as Boolean).let {
                    if (it) {
                        with(fragment) {
                            _binding!!.etCode.cusEditText.requestFocus()
                            _binding!!.etCode.cusEditText.setSelection(_binding!!.etCode.cusEditText.text.length)
                            KeyboardUtils.showSoftInput(_binding!!.etCode.cusEditText)
                            // The timer is created once for the fragment and bound to the code
                            // field's rightTv, so each later successful send restarts the same
                            // countdown.
                            if (countDownTimer == null) {
                                countDownTimer = SmsCountdownTimer(_binding!!.etCode.rightTv)
                            }
                            countDownTimer?.start()
                        }
                    }
                }
            }
        }
    }

}
