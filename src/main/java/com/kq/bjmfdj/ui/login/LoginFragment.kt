/*
 * Builds the login form and wires each input and button to a helper object that takes this
 * fragment and a number picking its action. LoginViewModel's agreement, login and code results
 * reach the screen through LoginActionHandler. The login button stays off until checkLoginEnable
 * finds a full phone number and a code. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.kq.bjmfdj.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog2.AgreementDialog
import app.dialog2.WithdrawFailDialog
import app.helper.SmsCountdownTimer
import app.login.LoginCallback
import app.login2.LoginActionHandler
import app.login2.LoginClickListener
import app.login2.LoginEditCallback
import com.kq.bjmfdj.databinding.LoginFragmentBinding
import com.kq.bjmfdj.utils.edit.CustomizeEditText

/**
 * Phone + SMS code login, and one-key login through the operator's authorisation page.
 */
class LoginFragment : Fragment() {

    var _binding: LoginFragmentBinding? = null
    val binding: LoginFragmentBinding?
        get() = _binding

    lateinit var mLoginViewModel: LoginViewModel
    var countDownTimer: SmsCountdownTimer? = null
    var smsLoginDialog: AgreementDialog? = null
    var messageDialog: WithdrawFailDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment rather than its activity.
        mLoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        _binding = LoginFragmentBinding.inflate(inflater, container, false)
        val b = _binding!!
        b.etPhone.inputType = CustomizeEditText.PHONE_NUMBER
        b.etCode.rightTv.text = "获取验证码"
        // Each focus change builds a fresh LoginEditCallback; kind 2 serves the phone field, kind
        // 0 the code field, apart from the text-change kinds 1 and 3.
        b.etPhone.cusEditText.setOnFocusChangeListener { v, hasFocus -> LoginEditCallback(this, 2)(v, hasFocus) }
        b.etCode.cusEditText.setOnFocusChangeListener { v, hasFocus -> LoginEditCallback(this, 0)(v, hasFocus) }
        b.etPhone.onTextChange = LoginEditCallback(this, 1)
        b.etCode.onTextChange = LoginEditCallback(this, 3)

        // Each clickable view gets its own LoginClickListener kind; 9, 10 and 12 are not used
        // here.
        b.ivBack.setOnClickListener(LoginClickListener(this, 0))
        b.ivAgreement.setOnClickListener(LoginClickListener(this, 1))
        b.ivGovAgreement.setOnClickListener(LoginClickListener(this, 2))
        b.etCode.rightTv.setOnClickListener(LoginClickListener(this, 3))
        b.tvLogin.setOnClickListener(LoginClickListener(this, 4))
        b.tvUserAgreement.setOnClickListener(LoginClickListener(this, 5))
        b.tvGovUserAgreement.setOnClickListener(LoginClickListener(this, 6))
        b.tvPrivacy.setOnClickListener(LoginClickListener(this, 7))
        b.tvGovPrivacy.setOnClickListener(LoginClickListener(this, 8))
        b.tvQuickLogin.setOnClickListener(LoginClickListener(this, 11))
        b.tvOtherLogin.setOnClickListener(LoginClickListener(this, 13))
        b.tvQuickLoginBack.setOnClickListener(LoginClickListener(this, 14))

        // Observed with viewLifecycleOwner so the handlers stop with the view and never run
        // against a cleared binding.
        mLoginViewModel.checkAgreementLiveData.observe(viewLifecycleOwner) { LoginActionHandler(this, 0)(it) }
        mLoginViewModel.checkGovAgreementLiveData.observe(viewLifecycleOwner) { LoginActionHandler(this, 1)(it) }
        mLoginViewModel.loginResult.observe(viewLifecycleOwner) { LoginActionHandler(this, 2)(it) }
        mLoginViewModel.sendCodeResult.observe(viewLifecycleOwner) { LoginActionHandler(this, 3)(it) }
        // Run once up front so the button matches the empty fields.
        checkLoginEnable()
        return b.root
    }

    /** The login button is enabled once an 11-digit phone and a code are entered. */
    fun checkLoginEnable() {
        // After onDestroyView there is no form, so nothing changes.
        val b = _binding ?: return
        // An 11-character phone with a 4-digit code enables it; ten characters, or an empty code,
        // disable it.
        b.tvLogin.isEnabled = b.etPhone.editContent.length == 11 && b.etCode.editContent.isNotEmpty()
    }

    fun sendVerifyCode() {
        // Sends the phone as typed; the answer later arrives through sendCodeResult at
        // LoginActionHandler kind 3.
        mLoginViewModel.sendCode(1, _binding!!.etPhone.editContent)
    }

    /** Asks to accept the agreements; isGov picks the one-key page's agreement box. */
    fun showAgreementDialog(isGov: Boolean) {
        val dialog = AgreementDialog(requireContext())
        dialog.title = getString(com.kq.bjmfdj.R.string.agreement_dialog_message)
        dialog.showSubTitles = true
        dialog.yes = getString(com.kq.bjmfdj.R.string.agreement_dialog_positive)
        // Each dialog gets a new LoginCallback carrying isGov and this fragment, so the answer
        // reaches the box it was opened for.
        dialog.res = LoginCallback(isGov, this)
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled with the view so the countdown does not outlive the form.
        countDownTimer?.cancel()
        _binding = null
    }

    companion object {
        /** The "send again" dialog was confirmed: a new code is sent. */
        @JvmStatic
        fun onAgreementConfirmed(fragment: LoginFragment?) {
            // A null fragment sends nothing.
            fragment?.sendVerifyCode()
        }
    }
}
