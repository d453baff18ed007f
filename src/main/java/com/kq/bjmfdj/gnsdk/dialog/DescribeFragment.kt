/*
 * Shows one block of text. The text is kept in s so that it outlives the view. onCreateView copies
 * it into the newly inflated layout, and updateText writes to s and to any live view, so text set
 * before or after the view exists ends up on screen.
 */
package com.kq.bjmfdj.gnsdk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.databinding.FragmentDescribeBinding

class DescribeFragment : Fragment() {

    private var _binding: FragmentDescribeBinding? = null
    /**
     * Throws unless it is read between onCreateView and the view's destruction, because _binding
     * is only filled in onCreateView.
     */
    private val binding get() = _binding!!
    var s: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDescribeBinding.inflate(inflater, container, false)

        // Applies text that was stored through s or updateText before this view existed.
        binding.txtDesc.text = s

        return binding.root
    }

    /** Shows text now if the view exists, and whenever it is created again. */
    fun updateText(text: String) {
        s = text
        _binding?.txtDesc?.text = text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
