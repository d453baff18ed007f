package com.kq.bjmfdj.gnsdk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AppConfig
import app.callback.ActionCallback
import app.callback2.ObserverFunctionWrapper
import app.callback2.SelectWorksCoursesUpdater
import com.kq.bjmfdj.databinding.ItemSelectWorksBinding

/**
 * The episode page of the episode sheet: a row of 30-episode sections above the episode grid.
 * A section tap scrolls the grid to its first episode; an episode tap plays it and closes the
 * sheet (ActionCallback kind 2). SelectWorksCoursesUpdater fills both lists.
 */
class SelectWorksFragment : Fragment() {

    var binding: ItemSelectWorksBinding? = null
    var parentSheet: DialogFragment? = null

    /** The episode to select first, counted from 1. */
    var initialSection = 0
    var adapter: SelectWorksAdapter? = null
    var itemAdapter: SelectWorksItemAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = ItemSelectWorksBinding.inflate(inflater, container, false)
        binding = b
        adapter = SelectWorksAdapter { _, position ->
            (b.recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(position * 30, 0)
        }
        itemAdapter = SelectWorksItemAdapter(ActionCallback(2, this))
        b.rvSection.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        b.rvSection.adapter = adapter
        // Six episodes per row, so each 30-episode section fills five rows.
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        b.recyclerView.adapter = itemAdapter
        return b.root
    }

    /** The playing drama's episodes fill the lists. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = AppConfig.lazyInstance
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and binding
        // is null.
        config.statusLiveData.observe(viewLifecycleOwner, ObserverFunctionWrapper(SelectWorksCoursesUpdater(this)))
        config.getEpisodesStatus(config.readerConfigHolder.host.drama)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. The adapters stay and are replaced on the
        // next onCreateView.
        binding = null
    }
}
