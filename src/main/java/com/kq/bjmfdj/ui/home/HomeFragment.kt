/*
 * Shows the home tab: the root is padded by the hosting MainActivity's windowInset, and a DJX SDK
 * draw feed sits in fl_draw as a child fragment tagged DRAW_TAG. onViewCreated builds the feed
 * once and gives one ActionDialogFragment to both the feed's listener and the widget.
 * onHiddenChanged then mirrors the tab's hidden state onto that child. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.kq.bjmfdj.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ads.ActionDialogFragment
import ads.DrawVideoListener
import app.drama.CallbackFactory
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.kq.bjmfdj.R
import com.kq.bjmfdj.databinding.FragmentHomeBinding
import com.kq.bjmfdj.ui.main.MainActivity

class HomeFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop the view hierarchy; the non-null assertions in
     * onCreateView rely on the assignment just before them.
     */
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

    /** The home feed: the drama SDK's draw widget, whose dramas open on the play screen. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the tagged feed itself, so adding
        // it again would put a second widget into fl_draw.
        if (childFragmentManager.findFragmentByTag(DRAW_TAG) != null) return
        val host = ActionDialogFragment()
        val widget = DJXSdk.factory().createDraw(DJXWidgetDrawParams.obtain(DrawVideoListener(host), CallbackFactory(0)))
        // The host is created first so the listener can hold it, and it only receives the widget
        // once the widget exists.
        host.widget = widget
        // The feed plays only while the tab shows.
        val transaction = childFragmentManager.beginTransaction().add(R.id.fl_draw, widget.fragment, DRAW_TAG)
        if (isHidden) transaction.hide(widget.fragment)
        transaction.commit()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val feed = childFragmentManager.findFragmentByTag(DRAW_TAG) ?: return
        val transaction = childFragmentManager.beginTransaction()
        if (hidden) transaction.hide(feed) else transaction.show(feed)
        // Allows state loss because the hidden state can change after state is saved, when a plain
        // commit throws IllegalStateException.
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DRAW_TAG = "draw"
    }
}
