/*
 * Runs the lucky wheel screen. onCreateView wires the back, rule and start buttons, starts the
 * query for task 113, and binds luckyTaskInfo, luckyRewardResult and luckyAdRewardResult to
 * handlers built around this fragment. When a wheel animation ends, its stop index becomes an
 * immediate or delayed message for handler. A reward video is requested through loadRewardAd and
 * rewardAdLoader, whose callback also points back at this fragment.
 */
package com.kq.bjmfdj.ui.welfare.luck

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.databinding.LuckyTaskFragmentBinding
import com.kq.bjmfdj.ui.welfare.ExtedLineAdapter
import app.dialog2.RewardDialog
import app.delegate.DispatchAdapter
import app.ads2.EventHolder
import app.welfare.luck.GoldTaskUiUpdater
import app.welfare.luck.LuckyTaskClickListener
import app.welfare.luck.LuckyTaskMessageHandler
import app.welfare.luck.LuckyTaskRewardCallback
import app.welfare.FunctionObserver
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder

class LuckyTaskFragment : Fragment() {

    lateinit var binding: LuckyTaskFragmentBinding
    var adapter: ExtedLineAdapter? = null

    var controller: RewardDialog? = null
    val rewardAdLoader = EventHolder()
    var index = 0
    /**
     * This is set outside this file; loadRewardAd does nothing while it is null or its base_ad_id
     * is null.
     */
    var goldTask: GoldTask<*>? = null
    val items = ArrayList<Any>()
    val accentColor = Color.parseColor("#E95829")

    // 用于消息处理的 Handler
    val handler = LuckyTaskMessageHandler(this, Looper.getMainLooper(), 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = LuckyTaskFragmentBinding.inflate(inflater, container, false)
        binding = viewBinding
        // The dialog is created per view and set to null in onDestroyView, so it is null whenever
        // no view exists.
        controller = RewardDialog(this)

        // ==================== UI Setup ====================
        binding.ivBack.setOnClickListener(LuckyTaskClickListener(this, 0))
        binding.tvRule.setOnClickListener(LuckyTaskClickListener(this, 1))

        // Stop index 10 is sent as message 10 at once; any other index posts message 11 after 800
        // ms.
        binding.luckPanLayout.setAnimationEndListener { index ->
            if (index == 10) {
                handler.sendEmptyMessage(10)
            } else {
                handler.sendEmptyMessageDelayed(11, 800)
            }
        }

        binding.ivStart.setOnClickListener(LuckyTaskClickListener(this, 2))

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)

        // ==================== Data Loading ====================
        GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 113)

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view registers fresh ones without piling up duplicates.
        GoldTaskHelper.luckyTaskInfo.observe(viewLifecycleOwner, FunctionObserver(5, GoldTaskUiUpdater(this)))
        GoldTaskHelper.luckyRewardResult.observe(viewLifecycleOwner, FunctionObserver(5, LuckyTaskRewardCallback(this, 0)))
        GoldTaskHelper.luckyAdRewardResult.observe(viewLifecycleOwner, FunctionObserver(5, LuckyTaskRewardCallback(this, 1)))

        rewardAdLoader.setCallback(null, DispatchAdapter(10, this))
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.controller = null
        // LiveData hands its latest value to each new observer, so posting null keeps the next
        // view from receiving the previous draw or ad result again.
        GoldTaskHelper.luckyAdRewardResult.postValue(null)
        GoldTaskHelper.luckyRewardResult.postValue(null)
    }

    companion object {
        /** The dialog's negative choice: watch a reward video to draw again. */
        @JvmStatic
        fun onNegativeClick(fragment: LuckyTaskFragment) = loadRewardAd(fragment)

        // Logic for ad loading
        @JvmStatic
        fun loadRewardAd(fragment: LuckyTaskFragment) {
            // The fragment must be attached, because requireActivity throws otherwise; both the ad
            // id and the task itself go to the loader.
            fragment.goldTask?.let {
                if (it.base_ad_id != null) {
                    Log.i("LuckyTask", "loadRewardAd it.base_ad_id=" + it.base_ad_id)
                    fragment.rewardAdLoader.loadRewardVideo(fragment.requireActivity(), it.base_ad_id!!, it, 0, 0)
                }
            }
        }

    }
}
