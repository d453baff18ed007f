/*
 * Builds the settings screen. It wires thirteen rows to SettingClickListener actions and shows the
 * app version. Through SettingResultHandler it sets the screen for the logged-in state and handles
 * a successful logout. Its SettingViewModel belongs to this fragment, and its MyViewModel belongs
 * to the activity. The first step is getting the view models. The binding is then inflated before
 * any listener or observer that writes to it is set.
 */
package com.kq.bjmfdj.ui.setting

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingClickListener
import app.settings.SettingResultHandler
import app.remote.ViewModelHolder
import app.welfare.luck.LuckyTaskMessageHandler
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.databinding.SettingFragmentBinding
import com.kq.bjmfdj.ui.my.MyViewModel
import com.kq.bjmfdj.utils.UserSPUtils

class SettingFragment : Fragment() {

    lateinit var binding: SettingFragmentBinding
    lateinit var mSettingViewModel: SettingViewModel
    lateinit var mMyViewModel: MyViewModel
    lateinit var gnThePostViewModel: GnThePostViewModel

    /** Shows the update dot when an update is known (message arg1 == 1). */
    val handler: Handler = LuckyTaskMessageHandler(2, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mSettingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        // Scoped to the activity, so any fragment of SettingActivity that asks for MyViewModel
        // gets this same instance, and logoutSuccess outlives this fragment's view.
        mMyViewModel = ViewModelProvider(requireActivity())[MyViewModel::class.java]
        // the app's shared one, whose device login the My tab shows
        gnThePostViewModel = ViewModelHolder.viewModel
        binding = SettingFragmentBinding.inflate(inflater, container, false)
        // The second argument, 0 through 12, picks the action SettingClickListener runs for that
        // row. Changing a number changes what that row does.
        binding.backImage.setOnClickListener(SettingClickListener(this, 0))
        binding.updateItem.setOnClickListener(SettingClickListener(this, 1))
        binding.teenagerItem.setOnClickListener(SettingClickListener(this, 2))
        binding.accountSafetyItem.setOnClickListener(SettingClickListener(this, 3))
        binding.logoutItem.setOnClickListener(SettingClickListener(this, 4))
        binding.notificationItem.setOnClickListener(SettingClickListener(this, 5))
        binding.feedbackItem.setOnClickListener(SettingClickListener(this, 6))
        binding.permissionItem.setOnClickListener(SettingClickListener(this, 7))
        binding.userAgreementItem.setOnClickListener(SettingClickListener(this, 8))
        binding.privacyItem.setOnClickListener(SettingClickListener(this, 9))
        binding.personalInfoItem.setOnClickListener(SettingClickListener(this, 10))
        binding.thirdPartyItem.setOnClickListener(SettingClickListener(this, 11))
        binding.recordText.setOnClickListener(SettingClickListener(this, 12))
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed.
        mSettingViewModel.versionText.observe(viewLifecycleOwner) { binding.versionText.text = it }
        // After logging out, the device logs in again as a guest, then the local data is cleared.
        mMyViewModel.logoutSuccess.observe(viewLifecycleOwner) { if (it == true) SettingResultHandler(this, 2)(it) }
        // Kind 0 is given true when a non-empty token is stored and false when the token is null
        // or empty. This check runs on every view creation.
        SettingResultHandler(this, 0)(!UserSPUtils.getToken().isNullOrEmpty())
        // obtainMessage(0, 1, 0) sets what to 0 and arg1 to 1, the value the handler treats as a
        // known update. The message is queued, so it is handled after onCreateView returns.
        handler.sendMessage(handler.obtainMessage(0, 1, 0))
        return binding.root
    }
}
