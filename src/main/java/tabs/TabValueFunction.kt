package tabs

import com.kq.bjmfdj.data.MoneyLog
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.ui.income.detail.InComeDetailFragment

/**
 * The income detail screen's data: kind 0 the user's money (its text on the action), 1 the gold
 * log into the first tab's list, 2 the cash log into the second tab's list.
 */
class TabValueFunction(private val fragment: InComeDetailFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as UserMoney?)?.let { fragment.binding.actionText.text = it.str }
            else -> {
                // Kind 1 fills the gold list and kind 2 the cash list.
                val adapter = if (kind == 1) fragment.incomeAdapter else fragment.expenseAdapter
                // Cleared first, so a null log empties the list instead of keeping old rows.
                adapter.items.clear()
                (value as MoneyLog?)?.list?.let { adapter.items.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
