/*
 * Shows the no-network layout and passes each click on its retry text to retry, which the host
 * sets; while retry is null, a click does nothing.
 */
package com.kq.bjmfdj.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.R

class NoNetFragment : Fragment() {

    var retry: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nonet, container, false).apply {
            findViewById<TextView>(R.id.tv_retry).setOnClickListener {
                retry?.onClick(it)
            }
        }
    }
}
