/*
 * Redraws parts of the welfare page when observed values arrive. The class is a function of (Any?)
 * -> Unit, so each instance can be registered as an observer, and the kind fixed at construction
 * picks which branch handles the value. Each branch casts the value to the type it expects and
 * writes into host.mFragment's binding. A value of the wrong type throws ClassCastException.
 * Branches share state only through host (tabIndex, bonusTask, pendingTask, click handlers) and
 * singletons such as GoldTaskHelper and MealTaskTracker. The binding is dereferenced with !!, so
 * these callbacks may run only while the fragment's binding is set.
 */
package app.welfare

import android.view.View
import app.callback.TaskReporter
import app.callback.TextBuilderUtils
import app.dialog2.SignInDialog
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import app.text.TextFormatter as LogUtils
import manager.AdManager
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.storage.KeyValueStore
import app.welfare.factory.LoginEvent
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.Award
import com.kq.bjmfdj.data.Duration
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.GoldTask102Per
import com.kq.bjmfdj.data.GoldTask104Per
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.utils.UserSPUtils

// Observer callbacks of the welfare page; [kind] selects which update runs.
class WelfareUpdateLambda(
    val host: WelfarePresenter,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Kinds 0 to 6 have their own branches. Any other kind, negative included, reaches the else
     * branch, which handles the reservation task (clYy views).
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value passes this cast but fails the equality check below, so nothing
                // happens.
                val loginEvent = value as LoginEvent?
                if (loginEvent == LoginEvent.UserLogin && AdManager.appConfig().loginState == LoginEvent.UserLogin) {
                    // Both the emitted event and the app config must report UserLogin; if either
                    // one disagrees, none of the three GoldTaskHelper calls run.
                    val viewModel = ViewModelHolder.viewModel
                    GoldTaskHelper.runPost(viewModel)
                    GoldTaskHelper.runDoubleModel(viewModel)
                    GoldTaskHelper.runLoad(viewModel)
                }
            }
            1 -> {
                // This is a non-null cast, so a null emission throws here instead of clearing the
                // views.
                val info = value as UserInfoEntity
                val fragment = host.mFragment
                fragment.binding!!.tvCoin.text = info.coin.toString()
                // The amount gets a suffix in tvAmount but is shown bare in tvAmountBalance.
                fragment.binding!!.tvAmount.text = "${info.amount}元"
                fragment.binding!!.tvCoinBalance.text = info.coin.toString()
                fragment.binding!!.tvAmountBalance.text = info.amount.toString()
                fragment.binding!!.tvStr.text = info.str
                // A non-zero card_expire_time registers a minute callback. Zero removes one and
                // hides the card container; there is no path that makes the container visible
                // again.
                if (info.card_expire_time != 0) {
                    GnTimeCalcAndDone.instance.addMinuteCallback(MinuteCallback(3, host))
                } else {
                    GnTimeCalcAndDone.instance.removeMinuteCallback(MinuteCallback(4, host))
                    fragment.binding!!.layoutCard.cardContainer.visibility = View.GONE
                }
            }
            2 -> {
                // Null means there is no new-user task: the section is hidden and hideEmptyBanner
                // is called. Otherwise the name, award and description are filled from the task.
                val task = value as GoldTask<*>?
                val fragment = host.mFragment
                val binding = fragment.binding!!
                if (task != null) {
                    val newUser = binding.layoutNewUserWelfare
                    newUser.tvTaskName.text = task.name
                    newUser.tvAwardShow.text = task.award_show
                    newUser.tvTaskDesc.text = "观看1个小视频，即可领${task.award_show}"
                } else {
                    binding.layoutNewUserWelfare.clNewUser.visibility = View.GONE
                    WelfarePresenter.hideEmptyBanner(host)
                }
            }
            3 -> {
                // A null value returns at once, leaving the dialog and the sign-in views as they
                // were.
                val task100 = value as GoldTask<*>? ?: return
                val fragment = host.mFragment
                // An open sign-in dialog gets the task from signInLive, not the emitted value,
                // before its state is redrawn.
                (fragment.dialog as? SignInDialog)?.let { dialog ->
                    dialog.goldTask = GoldTaskHelper.signInLive.value as GoldTask<*>?
                    dialog.updateSignInState()
                }
                val binding = fragment.binding!!.layoutDailyWelfare
                binding.tvQdAward.text = task100.award_show
                // The tip is cleared first, so it stays empty unless the award list below is
                // non-empty.
                binding.tvQdTip.text = ""
                val info = task100.detail as GoldTask100?
                if (info != null) {
                    // Status 0 gets button style 1 with the daily action text. Any other status,
                    // including unknown codes, gets style 2 with the signed text.
                    if (info.status == 0) {
                        val text = fragment.getString(R.string.task_action_daily)
                        fragment.showButton(1, text, binding.tvQdGet)
                    } else {
                        val text = fragment.getString(R.string.task_action_signed)
                        fragment.showButton(2, text, binding.tvQdGet)
                    }
                    val awards = info.award
                    if (awards != null && awards.isNotEmpty()) {
                        // The element returned by getListFromEnd with argument 1 is cast to Award.
                        // Its day and award fill the two %d slots of the tip, in that order.
                        val lastAward = TextBuilderUtils.getListFromEnd(awards, 1) as Award
                        LogUtils.setFormattedText(
                            arrayOf<Any?>(lastAward.day, lastAward.award), 2,
                            "第%d日必得%d金币",
                            "format(...)",
                            binding.tvQdTip
                        )
                    }
                }
            }
            4 -> {
                // tabIndex is overwritten before the submit, so submitTask receives the freshly
                // emitted user_duration. Without a bonusTask the value is only stored.
                host.tabIndex = (value as Duration).user_duration
                val task = host.bonusTask
                if (task != null) {
                    TaskReporter.getInstance().submitTask(task, host.pendingTask, host.tabIndex)
                }
            }
            5 -> {
                // In states 0 and 1 this string fills the first %s of the tip, and the meal name
                // fills the second.
                val amount = value as String?
                val taskLiveData = GoldTaskHelper.taskLiveData
                val fragment = host.mFragment
                // When taskLiveData holds no value, tvFdAward keeps its previous text.
                if (taskLiveData.value != null) {
                    fragment.binding!!.layoutDailyWelfare.tvFdAward.text = (taskLiveData.value as GoldTask<*>).award_show
                }
                val payload = MealTaskTracker.instance
                // The branch depends on the state enum's declaration order, so reordering that
                // enum changes which branch runs. A null state matches no branch and leaves tip,
                // button and listeners untouched.
                when (payload.state?.ordinal) {
                    0 -> {
                        LogUtils.setFormattedText(
                            arrayOf<Any?>(amount, MealTaskTracker.instance.mealName),
                            2,
                            "%s 后可领取%s补贴",
                            "format(...)",
                            fragment.binding!!.layoutDailyWelfare.tvFdTip
                        )
                        fragment.showButton(3, "去看剧", fragment.binding!!.layoutDailyWelfare.tvFdGet)
                        // State 0 routes taps on both the button and the container to
                        // dialogHelper.
                        fragment.binding!!.layoutDailyWelfare.tvFdGet.setOnClickListener(host.dialogHelper)
                        fragment.binding!!.layoutDailyWelfare.clFd.setOnClickListener(host.dialogHelper)
                    }
                    1 -> {
                        LogUtils.setFormattedText(
                            arrayOf<Any?>(amount, MealTaskTracker.instance.mealName),
                            2,
                            "%s 后可领取%s补贴",
                            "format(...)",
                            fragment.binding!!.layoutDailyWelfare.tvFdTip
                        )
                        fragment.showButton(2, "明日再来", fragment.binding!!.layoutDailyWelfare.tvFdGet)
                        // State 1 clears both listeners, so taps do nothing until a later emission
                        // sets them again.
                        fragment.binding!!.layoutDailyWelfare.tvFdGet.setOnClickListener(null)
                        fragment.binding!!.layoutDailyWelfare.clFd.setOnClickListener(null)
                    }
                    2 -> {
                        fragment.binding!!.layoutDailyWelfare.tvFdTip.text = MealTaskTracker.instance.mealName + "补贴发放中，轻松领取金币"
                        fragment.showButton(1, "立即领取", fragment.binding!!.layoutDailyWelfare.tvFdGet)
                        // State 2 routes taps to clickHandler, which state 3 also uses.
                        fragment.binding!!.layoutDailyWelfare.tvFdGet.setOnClickListener(host.clickHandler)
                        fragment.binding!!.layoutDailyWelfare.clFd.setOnClickListener(host.clickHandler)
                    }
                    3 -> {
                        val drama = MealTaskTracker.instance.lastMeal
                        // A missing meal, a missing body or an award of 0 all give 0. For example,
                        // an award of 50 shows "50", while 0 shows an empty string, so the tip
                        // carries no number.
                        val awardCount = (drama?.body as GoldTask104Per?)?.award ?: 0
                        val amountDisplay = if (awardCount == 0) "" else awardCount.toString()
                        LogUtils.setFormattedText(
                            arrayOf<Any?>(amountDisplay),
                            1,
                            "现在可补领%s金币",
                            "format(...)",
                            fragment.binding!!.layoutDailyWelfare.tvFdTip
                        )
                        fragment.showButton(1, "立即领取", fragment.binding!!.layoutDailyWelfare.tvFdGet)
                        fragment.binding!!.layoutDailyWelfare.tvFdGet.setOnClickListener(host.clickHandler)
                        fragment.binding!!.layoutDailyWelfare.clFd.setOnClickListener(host.clickHandler)
                    }
                }
            }
            6 -> {
                val countdown = value as String
                val fragment = host.mFragment
                // A non-empty countdown means the next round is pending, so flipping is disabled.
                // An empty string re-enables it with style-1 button text.
                if (countdown.isNotEmpty()) {
                    LogUtils.setFormattedText(
                        arrayOf<Any?>(countdown),
                        1,
                        "%s后继续开启下一轮翻卡",
                        "format(...)",
                        fragment.binding!!.layoutDailyWelfare.tvFkTip
                    )
                    val text = fragment.getString(R.string.task_action_flip)
                    fragment.showButton(2, text, fragment.binding!!.layoutDailyWelfare.tvFkGet)
                    // Flipping is blocked in two places: the container's enabled flag and the
                    // adapter's flipEnabled flag. Both must be toggled together.
                    fragment.binding!!.layoutDailyWelfare.clFk.isEnabled = false
                    fragment.turnCardAdapter?.flipEnabled = false
                } else {
                    fragment.binding!!.layoutDailyWelfare.tvFkTip.text = "翻多少得多少，明日失效"
                    val text = fragment.getString(R.string.task_action_flip_now)
                    fragment.showButton(1, text, fragment.binding!!.layoutDailyWelfare.tvFkGet)
                    fragment.binding!!.layoutDailyWelfare.clFk.isEnabled = true
                    fragment.turnCardAdapter?.flipEnabled = true
                }
                // The adapter is redrawn in both cases so every card picks up the new flipEnabled
                // flag.
                fragment.turnCardAdapter?.notifyDataSetChanged()
            }
            else -> {
                // This cast is nullable; null hides the clYy section, and a task shows it.
                val task = value as GoldTask<*>?
                val fragment = host.mFragment
                if (task == null) {
                    fragment.binding!!.layoutDailyWelfare.clYy.visibility = View.GONE
                } else {
                    fragment.binding!!.layoutDailyWelfare.clYy.visibility = View.VISIBLE
                    val binding = fragment.binding!!.layoutDailyWelfare
                    // If detail is null, the section stays visible but keeps its previous award,
                    // button and tip.
                    val info = task.detail as GoldTask102Per?
                    if (info != null) {
                        binding.tvYyAward.text = info.award.toString()
                        // Status 1 offers a claim, status 2 shows the completed state with button
                        // style 2, and every other status offers the open action.
                        if (info.status == 1) {
                            // Only on status 1, and only when a non-zero order calendar id is
                            // stored, the "add_calendar_id_order" key is removed from the store.
                            if (UserSPUtils.getOrderCalendarId() != 0L) {
                                KeyValueStore.getStore("").remove("add_calendar_id_order")
                            }
                            val text = fragment.getString(R.string.task_action_claim)
                            fragment.showButton(1, text, binding.tvYyGet)
                            binding.tvYyTip.text = fragment.getString(R.string.task_reminder)
                        } else if (info.status == 2) {
                            val text = fragment.getString(R.string.complete)
                            fragment.showButton(2, text, binding.tvYyGet)
                            binding.tvYyTip.text = fragment.getString(R.string.task_completed)
                        } else {
                            val text = fragment.getString(R.string.task_open)
                            fragment.showButton(1, text, binding.tvYyGet)
                            binding.tvYyTip.text = fragment.getString(R.string.task_open_reminder)
                        }
                    }
                }
            }
        }
    }
}
