/*
 * Shows one protocol page. newInstance stores type and title in the arguments. onCreateView sets
 * the title, observes the view model, then calls getProtocol with the type. Results reach
 * WebFragmentCallback: kind 0 gets Boolean values from primaryLiveData, and kind 1 gets the
 * protocol list, or null when the request failed.
 */
package com.kq.bjmfdj.ui.setting.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callback2.ClickListener
import app.dialog.LoadingDialog
import app.web2.WebFragmentCallback
import com.kq.bjmfdj.databinding.WebFragmentBinding

class WebFragment : Fragment() {

    var binding: WebFragmentBinding? = null
    var loadingDialog: LoadingDialog? = null
    lateinit var viewModel: WebViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[WebViewModel::class.java]
        binding = WebFragmentBinding.inflate(inflater, container, false)
        binding!!.titleText.text = arguments?.getString("title")
        binding!!.backImage.setOnClickListener(ClickListener(14, this))
        // Only Boolean values from primaryLiveData are passed on, and any other value is ignored.
        viewModel.primaryLiveData.observe(viewLifecycleOwner) { if (it is Boolean) WebFragmentCallback(this, 0)(it) }
        viewModel.loginResult.observe(viewLifecycleOwner) { WebFragmentCallback(this, 1)(it) }
        // A missing type argument defaults to "1".
        viewModel.getProtocol(arguments?.getString("type") ?: "1")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so a loading dialog still shown does not outlive the view.
        loadingDialog?.dismiss()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String?, title: String?): WebFragment {
            val fragment = WebFragment()
            // The values go into arguments so they survive when the fragment is recreated.
            fragment.arguments = Bundle().apply {
                putString("type", type)
                putString("title", title)
            }
            return fragment
        }
    }
}
