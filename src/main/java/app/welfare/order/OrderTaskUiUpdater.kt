/*
 * Redraws the reservation task screen, picking its work from a type code. Type 0 takes a GoldTask
 * whose detail holds an award and a status, stores the status in fragment.step and styles the
 * action button, status text and two step markers for status 1, status 2 or any other value. For
 * status 2 it works out the seconds left until the next local midnight and posts a type-1 updater
 * with that number. The type-1 updater writes the countdown text only while step is still 2.
 * OrderTaskClickListener reads the same step to decide what a click does.
 */
package app.welfare.order

import app.crash.util.AppUtils
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask102Per
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class OrderTaskUiUpdater(
    private val fragment: OrderTaskFragment, private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(params: Any?) {
        when (type) {
            0 -> { // update: ui task
                // A null task or null detail leaves the screen unchanged; a detail of any type
                // other than GoldTask102Per makes the cast throw ClassCastException.
                val task = params as GoldTask<*>?
                if (task != null) {
                    val detail = task.detail as GoldTask102Per?
                    if (detail != null) {
                        fragment.binding.awardText.text = detail.award.toString()
                        val status = detail.status
                        // Step is stored before any styling, so clicks and the posted countdown
                        // see the new status.
                        fragment.step = status
                        if (status != 1) {
                            val actionItemIndicationColor = fragment.accentColor
                            // Status 2 marks only the first step as done. Any status other than 1
                            // or 2 goes to the claim branch, which marks both steps.
                            if (status == 2) { // "明日领取"
                                fragment.binding.actionButton.text = "明日领取"
                                fragment.binding.actionButton.setTextColor(actionItemIndicationColor)
                                fragment.binding.actionButton.setBackgroundResource(R.drawable.bg_gradient_8)
                                fragment.binding.stepLine1.setBackgroundColor(actionItemIndicationColor)
                                fragment.binding.stepIcon1.setImageResource(2131624083)

                                // This is the next local midnight: at 21:30:15 today it gives
                                // tomorrow at 00:00:00.
                                val time =
                                    LocalDateTime.now().atZone(ZoneId.systemDefault()).plus(1, ChronoUnit.DAYS).withHour(0)
                                        .withMinute(0).withSecond(0).withNano(0).toLocalDateTime()
                                AppUtils.getInstance().post {
                                    // seconds left until the next-day claim time
                                    val seconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), time)
                                    OrderTaskUiUpdater(fragment, 1).invoke(seconds.toString())
                                }
                            } else { // "一键领取"
                                fragment.binding.actionButton.text = "一键领取"
                                fragment.binding.stepLine1.setBackgroundColor(actionItemIndicationColor)
                                fragment.binding.stepIcon1.setImageResource(2131624083)
                                fragment.binding.stepLine2.setBackgroundColor(actionItemIndicationColor)
                                fragment.binding.stepIcon2.setImageResource(2131624083)
                                fragment.binding.statusText.text = fragment.getString(R.string.status_reserve_tip)
                            }
                        } else { // "预约"
                            fragment.binding.actionButton.text = "立即预约领取"
                            fragment.binding.statusText.text = fragment.getString(R.string.status_reserve_ing)
                            // Status 1 resets both step lines and icons to the gray default,
                            // undoing any marking left from an earlier update.
                            val c = fragment.lightGrayColor
                            fragment.binding.stepLine1.setBackgroundColor(c)
                            fragment.binding.stepIcon1.setImageResource(R.drawable.ic_action_default)
                            fragment.binding.stepLine2.setBackgroundColor(c)
                            fragment.binding.stepIcon2.setImageResource(R.drawable.ic_action_default)
                        }
                    }
                }
            }

            else -> { // update: countdown text
                val text = params as String?
                if (fragment.step == 2) { // reserved, still in hold time.
                    fragment.binding.statusText.text = "已预约，${text}秒后可领取"
                }
            }
        }
    }
}
