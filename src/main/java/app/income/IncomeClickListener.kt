/*
 * Handles clicks on the income screen, with the index given at construction choosing the action:
 * closing the activity, switching between tab 0 and tab 1, opening the income detail screen with
 * no argument or with "1" or "2", handling account binding, or starting a withdrawal. The
 * withdrawal path reads state that IncomeUiCallback sets on the fragment (userMoney,
 * userGetMoneyPer, the adapter highlight). It runs a chain of checks, and each check can stop with
 * a toast or silently before the reward video is loaded. Tab 1 pairs with is_zfb/zfbBound and tab
 * 0 with is_wx/wxBound.
 */
package app.income

import android.util.Log
import android.view.View

import app.helper.CalendarHelper
import app.core.DeviceIdentity

import com.kq.bjmfdj.ui.income.InComeFragment

class IncomeClickListener(
    val fragment: InComeFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> fragment.requireActivity().finish()
            1 -> {
                fragment.tabIndex = 0
                fragment.updateTabStyle()
            }
            2 -> {
                fragment.tabIndex = 1
                fragment.updateTabStyle()
            }
            3 -> {
                DeviceIdentity.startInComeDetailActivity(fragment.requireActivity())
            }
            4, 5 -> {
                DeviceIdentity.startInComeDetailActivity(fragment.requireActivity(), "1")
            }
            6, 7 -> {
                DeviceIdentity.startInComeDetailActivity(fragment.requireActivity(), "2")
            }
            8 -> {
                // Nothing happens until a UserMoney snapshot has been stored on the fragment.
                val userMoneyArg = fragment.userMoney ?: return
                val toStatusArg = userMoneyArg.sign_day
                // close_extract blocks withdrawals per tab: 1 blocks tab 1, 2 blocks tab 0, and 3
                // blocks both; for example, close_extract=2 on tab 1 passes this check.
                if (fragment.tabIndex == 1) {
                    if (userMoneyArg.close_extract == 1 || userMoneyArg.close_extract == 3) {
                        CalendarHelper.shared.showToast(fragment.getString(2131886369))
                        return
                    }
                } else {
                    if (userMoneyArg.close_extract == 2 || userMoneyArg.close_extract == 3) {
                        CalendarHelper.shared.showToast(fragment.getString(2131886369))
                        return
                    }
                }

                val userGetMoneyPer = fragment.userGetMoneyPer
                if (userGetMoneyPer == null) {
                    CalendarHelper.shared.showToast("请先选择提现金额")
                    return
                }

                if (userGetMoneyPer.amount > userMoneyArg.amount) {
                    CalendarHelper.shared.showToast("提现余额不足，快去福利页赚钱")
                    return
                }

                if (fragment.adapter == null || fragment.adapter?.selectedItem == null) {
                    return
                }
                if (fragment.userGetMoneyPer!!.times == 0) {
                    CalendarHelper.shared.showToast("当前档位今日已提现过，请明日再来")
                    return
                }

                // highlightPosition is sign_check - 1, so a value of -1 skips this check;
                // otherwise the tier whose amount matches the highlighted list entry is refused
                // while sign_day is non-zero, and sign_day=2 tells the user that two more sign-in
                // days are needed.
                if (fragment.userGetMoneyPer != null &&
                    fragment.adapter!!.highlightPosition > -1
                ) {
                    if (fragment.userGetMoneyPer?.amount == userMoneyArg.list?.get(fragment.adapter!!.highlightPosition)?.amount &&
                        userMoneyArg.sign_day != 0
                    ) {
                        CalendarHelper.shared.showToast("再签到${toStatusArg}天即可提现此档位金额")
                        return
                    }
                }

                // The withdrawal continues only when the current tab's account is bound, either by
                // the server flag or by the local flag set after binding; otherwise the type
                // dialog is shown.
                if (!((fragment.tabIndex == 1 && (userMoneyArg.is_zfb || fragment.zfbBound)) ||
                        (fragment.tabIndex == 0 && (userMoneyArg.is_wx || fragment.wxBound)))
                ) {
                    fragment.showTypeDialog()
                } else {
                    Log.i(
                        "dev",
                        "it" + "|" + "emTab =" + fragment.tabIndex + " ," +
                            "isBangZfb =" + (fragment.tabIndex == 1 && (userMoneyArg.is_zfb || fragment.zfbBound)) + " ," +
                            "isBangWx =" + (fragment.tabIndex == 0 && (userMoneyArg.is_wx || fragment.wxBound))
                    )
                    if (fragment.userGetMoneyPer != null) {
                        fragment.presenter.loadRewardVideo(fragment.requireActivity())
                    }
                }
            }
            9 -> {
                val userMoneyArg = fragment.userMoney ?: return
                if (userMoneyArg.is_zfb || fragment.zfbBound) {
                    fragment.showOptionDialog()
                } else {
                    fragment.showTypeDialog()
                }
            }
            else -> {
                // Any index other than 0 to 9 handles the wx entry the same way index 9 handles
                // zfb: a bound account gets the option dialog and an unbound one gets the type
                // dialog.
                val userMoneyArg = fragment.userMoney ?: return
                if (userMoneyArg.is_wx || fragment.wxBound) {
                    fragment.showOptionDialog()
                } else {
                    fragment.showTypeDialog()
                }
            }
        }
    }
}
