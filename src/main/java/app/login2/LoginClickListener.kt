/*
 * Handles clicks on the login screen, with kind choosing the action: closing the activity,
 * toggling the two agreement flags, requesting an SMS code, logging in by phone, opening agreement
 * web pages, starting one-key login, or switching between the phone and quick login layouts. The
 * agreement state lives in the fragment's mLoginViewModel. Toggles post that state through
 * LiveData so observers can redraw the checkboxes, and the login paths read the same flags to
 * decide whether to show the agreement dialog first.
 */
package app.login2

import ads.OneKeyLoginManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import app.delegate.DispatchAdapter
import app.dialog2.AgreementDialog
import app.dispatch.DispatchHandler
import app.helper.CalendarHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.login.LoginFragment
import com.kq.bjmfdj.ui.setting.web.WebActivity

class LoginClickListener(private val fragment: LoginFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.requireActivity().finish()
            }
            1 -> {
                // The flag is flipped first and then posted. postValue delivers the new value to
                // observers asynchronously on the main thread.
                fragment.mLoginViewModel.isCheckAgreement = !fragment.mLoginViewModel.isCheckAgreement
                fragment.mLoginViewModel.checkAgreementLiveData.postValue(fragment.mLoginViewModel.isCheckAgreement)
            }
            2 -> {
                fragment.mLoginViewModel.isCheckGovAgreement = !fragment.mLoginViewModel.isCheckGovAgreement
                fragment.mLoginViewModel.checkGovAgreementLiveData.postValue(fragment.mLoginViewModel.isCheckGovAgreement)
            }
            3 -> {
                // The phone number is checked in two steps: the length must be exactly 11, then
                // the pattern must match. For example, 13812345678 passes both checks, while
                // 12812345678 fails the pattern because the second digit must be 3 to 9.
                val phoneContent = fragment._binding!!.etPhone.editContent
                if (phoneContent.length != 11) {
                    val string = fragment.getString(R.string.str_please_enter_right_phone)
                    CalendarHelper.shared.showToast(string)
                } else {
                    if (phoneContent.isNullOrEmpty() || !phoneContent.matches(Regex("^((1[3-9])|(1064))\\d{9}$"))) {
                        val string = fragment.getString(R.string.str_please_enter_right_phone)
                        CalendarHelper.shared.showToast(string)
                    } else {
                        // If a timer exists and reports 0 ms remaining, the user must confirm in a
                        // dialog before a code is sent. If no timer exists yet, or a countdown is
                        // still running, sendVerifyCode is called directly.
                        if (fragment.countDownTimer != null && fragment.countDownTimer?.remainingMillis == 0L) {
                            with(fragment) {
                                // The dialog is built once and kept on the fragment. Its confirm
                                // action is a DispatchAdapter with kind 25 bound to this fragment.
                                if (smsLoginDialog == null) {
                                    smsLoginDialog = AgreementDialog(requireContext()).apply {
                                        title = getString(R.string.str_sms_login)
                                        message = getString(R.string.str_sms_login_msg)
                                        setCancelable(true)
                                        yes = getString(R.string.str_confirm)
                                        noColor = ContextCompat.getColor(requireContext(), R.color.intro_color)
                                        yesColor = ContextCompat.getColor(requireContext(), R.color.example_1_bg_color_7)
                                        res = DispatchAdapter(25, fragment)
                                    }
                                }
                                smsLoginDialog?.show()
                            }
                        } else {
                            fragment.sendVerifyCode()
                        }
                    }
                }
            }
            4 -> {
                val activity = fragment.requireActivity()
                val cusEditText = fragment._binding!!.etPhone.cusEditText
                // The soft keyboard is hidden from the phone field's window before the input is
                // validated.
                if (cusEditText != null) {
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                            .run {
                                this as InputMethodManager
                                hideSoftInputFromWindow(cusEditText.windowToken, 0)
                            }
                }
                val phoneContent = fragment._binding!!.etPhone.editContent
                if (phoneContent.length != 11) {
                    val string = fragment.getString(R.string.str_please_enter_right_phone)
                    CalendarHelper.shared.showToast(string)
                } else {
                    if (phoneContent.isNullOrEmpty() || !phoneContent.matches(Regex("^((1[3-9])|(1064))\\d{9}$"))) {
                        val string = fragment.getString(R.string.str_please_enter_right_phone)
                        CalendarHelper.shared.showToast(string)
                    } else {
                        // Login goes ahead only when the main agreement is accepted; otherwise
                        // showAgreementDialog(false) appears instead. The login call receives the
                        // user code, phone number, entered SMS code, activity and the value 1.
                        if (!fragment.mLoginViewModel.isCheckAgreement) {
                            fragment.showAgreementDialog(false)
                        } else {
                            fragment.mLoginViewModel.login(
                                AppUtils.getUserCode(fragment.requireContext()),
                                phoneContent,
                                fragment._binding!!.etCode.editContent,
                                fragment.requireActivity(),
                                1
                            )
                        }
                    }
                }
            }
            // Two kinds share each web page: kinds 5 and 6 open page "1", and kinds 7 and 8 open
            // page "2".
            5, 6 -> {
                WebActivity.openWebPage(fragment.requireContext(), "1")
            }
            7, 8 -> {
                WebActivity.openWebPage(fragment.requireContext(), "2")
            }
            // Kinds 9 and 10 require the main agreement and pass false to the dialog, while 11 and
            // 12 require the gov agreement and pass true. Kinds 9 and 11 call openAuth with the
            // current activity. Kinds 10 and 12 call startAuth on the app's main activity and do
            // nothing when it is null.
            9 -> {
                if (!fragment.mLoginViewModel.isCheckAgreement) {
                    fragment.showAgreementDialog(false)
                } else {
                    OneKeyLoginManager.instance.openAuth(fragment.requireActivity(), qa.Callback2(16, fragment))
                }
            }
            10 -> {
                if (!fragment.mLoginViewModel.isCheckAgreement) {
                    fragment.showAgreementDialog(false)
                } else {
                    CrashUtils.getApplicationInstance().mainActivity?.let {
                        OneKeyLoginManager.instance.startAuth(it, true, DispatchHandler(22, fragment))
                    }
                }
            }
            11 -> {
                if (!fragment.mLoginViewModel.isCheckGovAgreement) {
                    fragment.showAgreementDialog(true)
                } else {
                    OneKeyLoginManager.instance.openAuth(fragment.requireActivity(), qa.Callback2(16, fragment))
                }
            }
            12 -> {
                if (!fragment.mLoginViewModel.isCheckGovAgreement) {
                    fragment.showAgreementDialog(true)
                } else {
                    CrashUtils.getApplicationInstance().mainActivity?.let {
                        OneKeyLoginManager.instance.startAuth(it, true, DispatchHandler(22, fragment))
                    }
                }
            }
            // Switching to phone login first hides the keyboard from the code field. Kind 14
            // reverses the layout swap without touching the keyboard.
            13 -> {
                KeyboardUtils.hideSoftInput(fragment._binding!!.etCode.cusEditText)
                fragment._binding!!.layoutPhoneLogin.visibility = View.VISIBLE
                fragment._binding!!.layoutQuickLogin.visibility = View.GONE
            }
            14 -> {
                fragment._binding!!.layoutPhoneLogin.visibility = View.GONE
                fragment._binding!!.layoutQuickLogin.visibility = View.VISIBLE
            }
            else -> {
                // Any kind outside 0 to 14 finishes the activity, the same as kind 0.
                fragment.requireActivity().finish()
            }
        }
    }

}
