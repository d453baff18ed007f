package com.kq.bjmfdj.ui.welfare

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.databinding.FragmentWelfareBinding

/**
 * The welfare tab (gold tasks). Its content (tasks, sign-in, feed ad) is not written yet, so the
 * tab shows an empty page.
 */
class WelfareFragment : Fragment() {

    var binding: FragmentWelfareBinding? = null

    /** The dialog the tab shows over itself, if any. */
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelfareBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** userLogin is true after a user login, false after a device login. */
    fun refreshData(userLogin: Boolean) {
    }

    /** Called when a reward video has been watched to the end (EventBus message 9). */
    fun onRewardComplete() {
    }

    fun loadFeedAd() {
    }

    /** The welfare offer from the ad config: its value and time bucket, shown when show is true. */
    fun setWelfareInfo(value: String, timeBucket: String, show: Boolean) {
    }

    /** showing is the state of dialog, null when there is none. */
    fun onDialogStateChanged(showing: Boolean?) {
    }
}
