/*
 * Turns one Function1 class into many callbacks. The integer route picks which receiver method
 * gets the single argument: welfare task refresh, view model listeners, presenter hints, countdown
 * views, minute callbacks, or the gold task and reward dialogs. The secondary constructor fills in
 * the reflective owner, name and signature from the route. invoke then casts the receiver and
 * argument to the types that route expects and returns Unit.
 */
package app.welfare

import android.widget.TextView
import app.countdown.EasyCountdown
import app.countdown.ConfigFlags
import app.dialog2.GoldTaskDialog
import app.dialog2.WelfareRewardDialog
import com.kq.bjmfdj.R
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTaskAll
import com.kq.bjmfdj.data.UserInfoEntity
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference whose route selects the callback invoked on the receiver
class CallbackAdapter(
    flags: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    descriptor: String,
    val route: Int
) : FunctionReferenceImpl(1, receiver, owner, name, descriptor, flags), Function1<Any?, Any?> {

    /**
     * Only route 6 gets the EasyCountdown onGoldNumberChange metadata; every other route,
     * including 5, is described as WelfarePresenter.updateGoldCardTime taking a long.
     */
    constructor(route: Int, receiver: Any?) : this(
        1,
        receiver,
        if (route == 6) EasyCountdown::class.java else WelfarePresenter::class.java,
        if (route == 6) "onGoldNumberChange" else "updateGoldCardTime",
        if (route == 6)
            "onGoldNumberChange(Lcom/kq/bjmfdj/ui/main/gneassyfloat/GnEasyCountDownDataHelper\$RuntimeGoldInfo;)V"
        else
            "updateGoldCardTime(J)V",
        route
    )

    override fun invoke(p1: Any?): Any? {
        when (route) {
            // Routes that share a branch behave the same, and a receiver or argument of another
            // type throws ClassCastException at its cast.
            0, 1 -> {
                val data = p1 as GoldTaskAll
                WelfareTaskManager.refreshAll(receiver as WelfareTaskManager, data)
            }

            2 -> {
                // Runs each registered Runnable in list order and ignores the argument.
                for (listener in (receiver as WelfareViewModel2).listeners as java.util.ArrayList<Runnable>) {
                    listener.run()
                }
            }

            3, 4 -> {
                val time = (p1 as Number).toLong()
                WelfarePresenter.updateGoldBoostHint(receiver as WelfarePresenter)
            }

            5, 6 -> {
                val info = p1 as ConfigFlags
                EasyCountdown.updateView(receiver as EasyCountdown, info)
            }

            7 -> {
                val time = (p1 as Number).toLong()
                (receiver as GnTimeCalcAndDone).doMinuteCallback(time)
            }

            8, 11 -> {
                val text = p1 as String
                val dialog = receiver as GoldTaskDialog
                // Writes the string straight into the award button's TextView, found through the
                // dialog's binding.
                dialog.dataBinding.findViewById<TextView>(R.id.tv_award_time_btn).text = text
            }

            9, 10 -> {
                // The task may be null here and is passed on unchecked.
                val task = p1 as GoldTask<*>?
                GoldTaskDialog.applyGoldTask(receiver as GoldTaskDialog, task)
            }

            12, 14 -> {
                val task = p1 as GoldTask<*>?
                WelfareRewardDialog.onGoldTask116(receiver as WelfareRewardDialog, task)
            }

            13 -> {
                val user = p1 as UserInfoEntity
                WelfareRewardDialog.onGetUserInfo(receiver as WelfareRewardDialog, user)
            }

            else -> {
                // Any route not listed, such as 15 or a negative one, is handled exactly like 13.
                val user = p1 as UserInfoEntity
                WelfareRewardDialog.onGetUserInfo(receiver as WelfareRewardDialog, user)
            }
        }
        return Unit
    }
}
