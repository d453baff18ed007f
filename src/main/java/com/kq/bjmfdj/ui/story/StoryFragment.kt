package com.kq.bjmfdj.ui.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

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
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
