package app.callback

import app.welfare.WelfarePresenter
import com.kq.bjmfdj.data.GoldTask101Per
import com.kq.bjmfdj.ui.welfare.DailyBiAdapter

/**
 * Shows today's watch time against the daily watch task (101): task is the award in progress,
 * previous the one before it, duration the minutes watched today (the progress of its cell).
 */
object TaskReporter {
    @JvmStatic
    fun getInstance(): TaskReporter = this

    fun submitTask(task: GoldTask101Per, previous: GoldTask101Per?, duration: Int) {
        // Returns quietly while the welfare screen's view or its list adapter is not there.
        val binding = WelfarePresenter.lazyInstance.value.mFragment.binding ?: return
        val adapter = binding.daily.dailyList.adapter as DailyBiAdapter? ?: return
        // task and previous are not read; only duration reaches the adapter.
        adapter.progress = duration
        adapter.notifyDataSetChanged()
    }
}
