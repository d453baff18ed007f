package com.kq.bjmfdj.ui.welfare.treasure

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.delegate.DispatchAdapter
import app.dialog2.ExtraListAdapter
import app.dialog2.TaskDialog
import app.dispatch.DispatchHandler
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.treasure.TreasureClickListener
import app.treasure.TreasureDataHandler
import app.welfare.FunctionObserver
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask115Extra
import com.kq.bjmfdj.data.GoldTask115GoodDec
import com.kq.bjmfdj.databinding.TreasureTaskFragmentBinding
import kotlinx.coroutines.launch

/**
 * The treasure game (task 115): a ring of eight prizes drawn once or five times, the winners'
 * broadcast, the coin balance and the extra rewards unlocked by the number of draws.
 */
class TreasureTaskFragment : Fragment() {

    /**
     * Null from onDestroyView until the next onCreateView. Callers that use it with !! must run
     * only while a view exists.
     */
    var binding: TreasureTaskFragmentBinding? = null
    var taskAdapter: TaskDialog? = null

    /** The first claimable extra award; 1 in extraIndex when there is one. */
    var taskType = ""
    var extraIndex = 0
    var coinCount = 0
    val highlightColor = Color.parseColor("#FC5241")

    /** The prizes of the last draw, in the order the server drew them. */
    val tasks = ArrayList<GoldTask115GoodDec>()

    /** The extra award being claimed, told in the toast once the claim succeeds. */
    val awardText: String
        get() = taskType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = TreasureTaskFragmentBinding.inflate(inflater, container, false)
        binding = viewBinding
        // Each listener is told apart by the kind it is given with this fragment.
        viewBinding.a.setOnClickListener(TreasureClickListener(this, 0))
        viewBinding.v.setOnClickListener(TreasureClickListener(this, 1))
        viewBinding.w.setOnClickListener(TreasureClickListener(this, 2))
        viewBinding.x.setOnClickListener(TreasureClickListener(this, 4))
        // The grid's centre cell claims through this fragment, the delegate of its end listener.
        viewBinding.o.setLuckAnimationEndListener(DispatchHandler(14, this))

        // Bound to the view's lifecycle, so a recreated view does not stack a second set of
        // observers.
        val owner = viewLifecycleOwner
        GoldTaskHelper.treasureTask.observe(owner, FunctionObserver(5, TreasureDataHandler(this, 0)))
        GoldTaskHelper.userInfo.observe(owner, FunctionObserver(5, TreasureDataHandler(this, 1)))
        GoldTaskHelper.treasureBroadcast.observe(owner, FunctionObserver(5, TreasureDataHandler(this, 2)))
        GoldTaskHelper.treasureResult.observe(owner, FunctionObserver(5, TreasureDataHandler(this, 3)))

        val viewModel = ViewModelHolder.viewModel
        // Runs on the shared view model's scope, so the requests outlive this fragment; results
        // come back through the LiveData observed above.
        GoldTaskHelper.runIndexQuery(viewModel, 115)
        GoldTaskHelper.runDoubleModel(viewModel)
        viewModel.viewModelScope.launch { GoldTaskHelper.requestTreasureBroadcast(viewModel) }
        return viewBinding.root
    }

    /** A draw result replays to a new view, so it is cleared with the view. */
    override fun onDestroyView() {
        super.onDestroyView()
        // postValue delivers later on the main thread, so the next view's observer may receive
        // null first.
        GoldTaskHelper.treasureResult.postValue(null)
        binding = null
    }

    /** Whether the cached coin count covers [coins]. */
    fun checkCoins(coins: Int) = coinCount >= coins

    /** Draws once, when the coins allow and the grid is not spinning. */
    fun claimReward() {
        // Needs at least one cached coin. clickable is false while the grid spins, which keeps a
        // second draw from starting mid-spin.
        if (checkCoins(1) && binding!!.o.clickable) {
            val viewModel = ViewModelHolder.viewModel
            viewModel.viewModelScope.launch { GoldTaskHelper.requestTreasure(viewModel, 1) }
        }
    }

    /** The spin ended: the prizes drawn show in their dialog, whose buttons draw again; the task and gold are asked for again. */
    fun showPrizes() {
        ExtraListAdapter(requireContext()).also {
            it.mFragment = this
            // A copy, so the next draw refilling tasks cannot change the open dialog's list.
            it.awards = ArrayList(tasks)
            it.callback = DispatchAdapter(14, this)
        }.show()
        val viewModel = ViewModelHolder.viewModel
        // Asked again because the draw changed the task state and the coin balance.
        GoldTaskHelper.runIndexQuery(viewModel, 115)
        GoldTaskHelper.runDoubleModel(viewModel)
    }

    companion object {
        /**
         * Fills one extra-reward row: its draw threshold, icon, award, progress of [times] towards
         * the threshold, and the mark shown once it was claimed (status 1).
         */
        @JvmStatic
        fun bindExtraItemView(
            timesView: TextView, icon: ImageView, awardView: TextView, progress: ProgressBar,
            claimed: ImageView, extra: GoldTask115Extra, times: Int
        ) {
            timesView.text = "${extra.times}次"
            // The icon is picked by the award text: a "加成卡" award gets the card icon, anything
            // else the coin.
            icon.setImageResource(if (extra.award.contains("加成卡")) R.mipmap.gold_cjk else R.mipmap.gold_coin)
            awardView.text = extra.award
            progress.max = extra.times
            // Capped at the threshold: 12 draws against a threshold of 10 shows 10 of 10.
            progress.progress = minOf(times, extra.times)
            claimed.setImageResource(R.drawable.ic_check_yes)
            // INVISIBLE rather than GONE, so claimed and unclaimed rows keep the same width.
            claimed.visibility = if (extra.status == 1) View.VISIBLE else View.INVISIBLE
        }
    }
}
