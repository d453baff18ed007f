/*
 * Runs the account-deletion screen. It reads the phone number from its arguments, which
 * newInstance sets. An empty phone sends the confirm tap straight to launchLogout with an empty
 * code; any other phone first shows a VerifyCodeDialog, created once and reused. Two observers on
 * the fragment's LoginViewModel do the rest. A successful sendCodeResult starts a countdown on the
 * dialog's code field. A successful logoutResult closes the dialogs, resets the saved token and
 * returns to MainActivity.
 */
package com.kq.bjmfdj.ui.setting.logout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog2.AgreementDialog
import app.dialog2.VerifyCodeDialog
import app.helper.SmsCountdownTimer
import com.kq.bjmfdj.databinding.LogoutFragmentBinding
import com.kq.bjmfdj.ui.login.LoginViewModel
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.UserSPUtils
import qa.Callback2

/**
 * Account deletion: a phone account confirms with an SMS code (VerifyCodeDialog), a guest account
 * (no phone) with the confirm button alone; then the account is destroyed and the local user data
 * cleared.
 */
class LogoutFragment : Fragment() {

    /**
     * Valid only from onCreateView until onDestroyView, which sets it back to null.
     */
    var binding: LogoutFragmentBinding? = null
    /**
     * Set first thing in onCreateView, and the companion's sendVerifyCode reads it, so that call
     * needs onCreateView to have run already.
     */
    lateinit var mLoginViewModel: LoginViewModel
    /**
     * Created on the first successful code send and then reused, so a second send restarts the
     * same timer on the same field.
     */
    var countdownTimer: SmsCountdownTimer? = null
    var verifyCodeDialog: VerifyCodeDialog? = null
    var agreementDialog: AgreementDialog? = null
    /**
     * Stays empty for a guest account, and an empty value lets the confirm button skip the SMS
     * step.
     */
    var phone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so both observers and
        // the dialog flow use the same instance.
        mLoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        phone = arguments?.getString(LogoutActivity.KEY_PHONE) ?: ""
        binding = LogoutFragmentBinding.inflate(inflater, container, false)
        binding!!.backImage.setOnClickListener { requireActivity().finish() }
        binding!!.confirmText.setOnClickListener {
            if (phone.isEmpty()) {
                // Guest path: no code exists, so an empty one is passed, and the dialog is never
                // built.
                mLoginViewModel.launchLogout("", requireActivity())
                return@setOnClickListener
            }
            if (verifyCodeDialog == null) {
                verifyCodeDialog = VerifyCodeDialog(requireContext()).apply { listener = Callback2(4, this@LogoutFragment) }
            }
            verifyCodeDialog?.show()
        }
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed.
        mLoginViewModel.sendCodeResult.observe(viewLifecycleOwner) {
            if (it == true) {
                // If no dialog has been built yet, a successful send is ignored and no countdown
                // starts.
                val rightTv = verifyCodeDialog?.getCodeEditText()?.rightTv ?: return@observe
                if (countdownTimer == null) countdownTimer = SmsCountdownTimer(rightTv)
                countdownTimer?.start()
            }
        }
        mLoginViewModel.logoutResult.observe(viewLifecycleOwner) {
            if (it == true) {
                // Dialogs are closed before the activity finishes below.
                dismissDialog(this)
                UserSPUtils.saveUserToken("")
                val intent = Intent(requireActivity(), MainActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP reuses a running MainActivity and clears the activities
                // stacked above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                requireActivity().finish()
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown, which would otherwise keep updating a field of a view that is gone.
        countdownTimer?.cancel()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(phone: String): LogoutFragment {
            val fragment = LogoutFragment()
            fragment.arguments = Bundle().apply { putString(LogoutActivity.KEY_PHONE, phone) }
            return fragment
        }

        @JvmStatic
        fun sendVerifyCode(fragment: LogoutFragment) {
            // Uses the phone read in onCreateView, so calling this earlier fails on the
            // uninitialised mLoginViewModel.
            fragment.mLoginViewModel.sendCode(2, fragment.phone)
        }

        @JvmStatic
        fun dismissDialog(fragment: LogoutFragment) {
            // Either dialog may be null, and each is dismissed only if it exists.
            fragment.verifyCodeDialog?.dismiss()
            fragment.agreementDialog?.dismiss()
        }
    }
}
