/*
 * Binds the new-user task into the welfare fragment's newUser section, or hides that section when
 * no task is given.
 */
package app.welfare

import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask108
import com.kq.bjmfdj.ui.welfare.TimeLineAdapter

class NewUserTaskBinder(
    private val presenter: WelfarePresenter,
    private val listener: WelfareClickListener2
) : (GoldTask<*>?) -> Unit {

    override fun invoke(gt: GoldTask<*>?) {
        val fragment = presenter.mFragment
        // The binding is read before the null check, so this throws when the view is gone, even
        // for a null task.
        val binding = fragment.binding!!
        
        if (gt != null) {
            binding.newUser.awardText.text = gt.award_show
            // If detail is null, only the award label is updated.
            val newUser = gt.detail as GoldTask108?
            if (newUser != null) {
                binding.newUser.hintText.text = "${newUser.hint} 前可完成，看剧${newUser.duration}分钟得现金"

                // 1 if status 1, otherwise 3
                val type = if (newUser.status == 1) 1 else 3
                // Status 1 gets type 1 with the claim text. Every other status gets type 3 with
                // the watch text.
                val text = if (newUser.status == 1) "立即领取" else "去看剧"
                
                fragment.showButton(type, text, binding.newUser.tvXjGet)
                
                // A new adapter replaces the old one on each call, so the click listener must be
                // set again every time.
                val adapter = TimeLineAdapter(newUser)
                binding.newUser.timeLineList.adapter = adapter
                adapter.onItemClick = listener
            }
        } else {
            // 8 is View.GONE, which removes the section from layout.
            binding.newUser.container.visibility = 8
            WelfarePresenter.hideEmptyBanner(presenter)
        }
    }
}
