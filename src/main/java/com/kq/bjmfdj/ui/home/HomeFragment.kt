package com.kq.bjmfdj.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.kq.bjmfdj.databinding.FragmentHomeBinding
import com.kq.bjmfdj.ui.main.MainActivity

/**
 * Holds the binding only between onCreateView and onDestroyView; it is null outside that window,
 * so later callbacks must not force-unwrap it.
 */
class HomeFragment : Fragment() {

    var binding: FragmentHomeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
         val homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // top padding taken from the hosting activity
        binding!!.clHome.setPadding(
            0,
            (requireActivity() as MainActivity).windowInset,
            0,
            0
        )
        binding?.ivHome?.setOnClickListener {

        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment outliving its view does not keep the old view
        // tree alive.
        binding = null
    }
}
