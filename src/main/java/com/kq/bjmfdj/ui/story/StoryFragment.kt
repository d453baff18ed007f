package com.kq.bjmfdj.ui.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ads.AppConfig
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.kq.bjmfdj.R
import com.kq.bjmfdj.databinding.FragmentStoryBinding
import com.kq.bjmfdj.ui.main.MainActivity

class StoryFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the view tree
     * after the view is destroyed.
     */
    private var binding: FragmentStoryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        // The cast throws unless the host activity is MainActivity.
        binding!!.topLayout.setPadding(
            0,
            (requireActivity() as MainActivity).windowInset,
            0,
            0
        )
        // The novel SDK's home page (its recommend row and feed) fills the tab under the top bar;
        // a story opens in the reader with the app's reader settings. A page the system made anew
        // after a re-creation has none of them, so it is replaced too.
        val factory = NovSdk.factory()
        if (factory != null) {
            val params = NovWidgetHomeParams()
            params.readerConfig = AppConfig.lazyInstance.readerConfig()
            childFragmentManager.beginTransaction().replace(R.id.story_container, factory.createHome(params)).commit()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
