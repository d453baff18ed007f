/*
 * Shows two tabs of money log entries, each backed by its own IncomeDetailAdapter; selectTab
 * restyles the tab labels and swaps the list's adapter. onCreateView builds the view and picks the
 * starting tab from the "type" argument. It then starts a load through GoldTaskHelper and observes
 * that helper's user money, gold log and cash log LiveData for the view's lifetime. Finally it
 * launches two log collectors on the shared post view model's scope.
 */
package com.kq.bjmfdj.ui.income.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.welfare.FunctionObserver
import app.dialog.MessageDialog
import app.helper.ScreenUtils
import app.remote.categoryLogCollector
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.databinding.IncomeDetailFragmentBinding
import com.kq.bjmfdj.ui.income.InComeViewModel

import tabs.TabClickListener
import tabs.TabValueFunction

import kotlinx.coroutines.launch

class InComeDetailFragment : Fragment() {
    lateinit var binding: IncomeDetailFragmentBinding
    val incomeAdapter = IncomeDetailAdapter()
    val expenseAdapter = IncomeDetailAdapter()
    var listener : MessageDialog? = null

    val selectedColor = Color.parseColor("#333333")
    val normalColor = Color.parseColor("#666666")

    // index 1 selects the first tab, 2 the second
    fun selectTab(index: Int) {
        binding.firstTabText.setTextColor(if (index == 1) selectedColor else normalColor)
        binding.secondTabText.setTextColor(if (index == 2) selectedColor else normalColor)
        binding.firstTabText.paint.isFakeBoldText = index == 1
        binding.secondTabText.paint.isFakeBoldText = index == 2
        // Any index other than 1 shows expenseAdapter, so the first tab lists incomeAdapter rows
        // and the second lists expenseAdapter rows.
        binding.recyclerView.adapter = if (index == 1) incomeAdapter else expenseAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel = ViewModelProvider(this).get(InComeViewModel::class.java)
        binding = IncomeDetailFragmentBinding.inflate(inflater, container, false)
        val paddingTop = ScreenUtils.getStatusBarHeight(requireContext())
        binding.titleBar.setPadding(0, paddingTop, 0, 0)
        binding.backButton.setOnClickListener(TabClickListener(this, 0))
        binding.actionText.setOnClickListener(TabClickListener(this, 1))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Adapter used when there are no arguments; when arguments exist, selectTab below replaces
        // it.
        binding.recyclerView.adapter = expenseAdapter
        binding.firstTabText.setOnClickListener(TabClickListener(this, 2))
        binding.secondTabText.setOnClickListener(TabClickListener(this, 3))

        // The activity may store a null type. Bundle.getString with a default then returns "1", so
        // the first tab opens. A non-numeric value makes parseInt throw.
        arguments?.getString("type", "1")?.let {
            selectTab(Integer.parseInt(it))
        }

        val postViewModel = ViewModelHolder.postViewModel
        GoldTaskHelper.runLoad(postViewModel)
        GoldTaskHelper.userMoneyLive.observe(viewLifecycleOwner, FunctionObserver(9, TabValueFunction(this, 0)))
        // expenseAdapter shows amounts as given, while incomeAdapter shows them as whole numbers.
        expenseAdapter.type = 1
        incomeAdapter.type = 2

        // These observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment itself lives on.
        GoldTaskHelper.goldLogLive.observe(viewLifecycleOwner, FunctionObserver(9, TabValueFunction(this, 1)))
        GoldTaskHelper.cashLogLive.observe(viewLifecycleOwner, FunctionObserver(9, TabValueFunction(this, 2)))

        // Launched on postViewModel's scope rather than the fragment's, so these collectors keep
        // running until that view model is cleared. The calls with arguments 1 and 2 each run in
        // their own coroutine.
        postViewModel.viewModelScope.launch { postViewModel.categoryLogCollector(1) }
        postViewModel.viewModelScope.launch { postViewModel.categoryLogCollector(2) }
        return binding.root
    }

}
