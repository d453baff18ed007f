/*
 * Collects feedback text and contact details and submits them through collectFeedbackFlow on
 * MyViewModel. refreshState keeps the length counter and the send button matched to the trimmed
 * text. The result goes to Callback2.
 */
package com.kq.bjmfdj.ui.setting.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.my.collectFeedbackFlow
import app.text.watcher.MultiTextWatcher
import com.kq.bjmfdj.data.UserFeedback
import com.kq.bjmfdj.databinding.FeedbackFragmentBinding
import com.kq.bjmfdj.ui.my.MyViewModel
import kotlinx.coroutines.launch
import qa.Callback2

class FeedBackFragment : Fragment() {

    var binding: FeedbackFragmentBinding? = null
    lateinit var mMyViewModel: MyViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Unlike SettingFragment, this fragment asks for MyViewModel scoped to itself, so it does
        // not share the activity's instance.
        mMyViewModel = ViewModelProvider(this)[MyViewModel::class.java]
        binding = FeedbackFragmentBinding.inflate(inflater, container, false)
        binding!!.backImage.setOnClickListener { requireActivity().finish() }
        binding!!.contentEdit.addTextChangedListener(MultiTextWatcher(2, this))
        binding!!.submitText.setOnClickListener {
            val feedback = UserFeedback()
            // Both fields are sent trimmed, so surrounding spaces and newlines are dropped.
            feedback.content = binding!!.contentEdit.text.toString().trim()
            feedback.contact = binding!!.contactEdit.text.toString().trim()
            // The result goes to Callback2's feedback branch, which thanks the user on success.
            lifecycleScope.launch { mMyViewModel.collectFeedbackFlow(feedback, Callback2(0, this@FeedBackFragment)) }
        }
        // Sets the start state: "0/200" with sending disabled.
        refreshState()
        return binding!!.root
    }

    /** Shows the length of the text and allows sending once there is some. */
    fun refreshState() {
        // Returns early when there is no view, so a late call after onDestroyView does nothing.
        val b = binding ?: return
        val length = b.contentEdit.text.toString().trim().length
        // Counts trimmed characters, so "  abc " shows "3/200". The 200 is only displayed and is
        // not enforced here.
        b.countText.text = "$length/200"
        // Text made only of whitespace trims to length 0, so sending stays disabled.
        b.submitText.isEnabled = length > 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
