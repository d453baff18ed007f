/*
 * Shows the account-safety screen. It wires back and destroy taps to AccountSafetyClickListener.
 * It observes the account type and the account from AccountSafetyViewModel, then asks that view
 * model to load them. The binding lives only between onCreateView and onDestroyView.
 */
package com.kq.bjmfdj.ui.setting.account_safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.accountsafety.AccountSafetyClickListener
import app.ui.accountsafety.MaskedPhoneSetter
import com.kq.bjmfdj.databinding.AccountSafetyFragmentBinding

class AccountSafetyFragment : Fragment() {

    var binding: AccountSafetyFragmentBinding? = null
    lateinit var viewModel: AccountSafetyViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[AccountSafetyViewModel::class.java]
        binding = AccountSafetyFragmentBinding.inflate(inflater, container, false)
        binding!!.backImage.setOnClickListener(AccountSafetyClickListener(this, 0))
        binding!!.destroyText.setOnClickListener(AccountSafetyClickListener(this, 1))
        // Both values go through MaskedPhoneSetter: kind 1 handles the account type and kind 0
        // handles the account.
        viewModel.accountType.observe(viewLifecycleOwner) { MaskedPhoneSetter(this, 1)(it) }
        viewModel.account.observe(viewLifecycleOwner) { MaskedPhoneSetter(this, 0)(it) }
        // Called on every view creation, so coming back to the screen fetches the account again.
        viewModel.loadAccount()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held after the view is gone.
        binding = null
    }
}
