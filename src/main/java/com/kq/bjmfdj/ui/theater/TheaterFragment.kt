package com.kq.bjmfdj.ui.theater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.databinding.FragmentTheaterBinding

/**
 * The theater tab. Its content (categories, drama pages, banner) is not written yet, so the tab
 * shows an empty page and has nothing to load, retry or stop.
 */
class TheaterFragment : Fragment() {

    var binding: FragmentTheaterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheaterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun refreshData() {
    }

    /** Retries after a failed load (EventBus message 11). */
    fun retryLoad() {
    }

    /** Called on every switch to another main tab. */
    fun onTabLeave() {
    }

    /** Called when the app jumps to the welfare tab (EventBus message 8). */
    fun onWelfareJump() {
    }
}
