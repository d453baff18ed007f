/*
 * Renders the daily check-in task into the welfare fragment's daily section. It also records on
 * the presenter which award is claimable and which award came before it. One pass over the awards
 * builds the list rows and picks those awards. The list, the award label, the report call and the
 * action button then all follow from that pass. A null task leaves the screen and the presenter
 * untouched.
 */
package app.welfare

import app.callback.TaskReporter
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask101
import com.kq.bjmfdj.data.GoldTask101Per
import com.kq.bjmfdj.ui.welfare.DailyBiAdapter

class DailyTaskBinder(private val presenter: WelfarePresenter) : (GoldTask<*>?) -> Unit {

    override fun invoke(gt: GoldTask<*>?) {
        if (gt != null) {
            val fragment = presenter.mFragment
            // Throws if the fragment's binding is already null, so this must run only while the
            // view exists.
            val binding = fragment.binding!!
            
            val items = ArrayList<DailyAwardItem>()
            // Both fields are cleared before the scan so that a choice from an earlier call never
            // survives, even when detail turns out to be null.
            presenter.bonusTask = null
            presenter.pendingTask = null
            
            val daily = gt.detail as GoldTask101?
            if (daily != null) {
                val awards = daily.award
                var finishedTask: GoldTask101Per? = null
                if (awards != null) {
                    for (award in awards) {
                        items.add(DailyAwardItem(award.status, award.award.toString()))
                        
                        // If several awards have status 1, the last one wins.
                        if (award.status == 1) {
                            presenter.bonusTask = award
                        }
                        
                        // Because this check follows the status-1 check, pendingTask ends as the
                        // award just before the first status-1 award, or the last award if none
                        // has status 1. For statuses 3,3,1,0, bonusTask is the third award and
                        // pendingTask the second. If the first award has status 1, pendingTask
                        // stays null.
                        if (presenter.bonusTask == null) {
                            presenter.pendingTask = award
                        }
                        
                        // Only the first status-3 award is kept, and it decides the button below.
                        if (finishedTask == null && award.status == 3) {
                            finishedTask = award
                        }
                    }
                }
                    
                // Always update adapter
                val adapter = binding.daily.dailyList.adapter as DailyBiAdapter
                binding.daily.dailyAwardText.text = gt.award_show
                // The cast above throws unless the list already holds a DailyBiAdapter. The list
                // is rebuilt on each call, so submitList receives a new instance.
                adapter.submitList(items)

                // Reports only when a status-1 award exists. pendingTask may be null here.
                if (presenter.bonusTask != null) {
                    TaskReporter.getInstance().submitTask(
                        presenter.bonusTask!!,
                        presenter.pendingTask,
                        presenter.tabIndex
                    )
                }

                if (presenter.bonusTask == null) {
                    fragment.binding!!.daily.dailyContinueText.text = "继续看剧"
                }

                val textView = binding.daily.tvXjGet
                // With no status-3 award the button gets type 3 and the finished text. Otherwise
                // it gets type 1 and the gift text.
                if (finishedTask == null) {
                    fragment.showButton(3, fragment.getString(R.string.get_recent_finished), textView)
                } else {
                    fragment.showButton(1, fragment.getString(R.string.get_recent_gift), textView)
                }
            }
        }
    }
}
