/*
 * Routes a tap on one of the welfare screen's task controls by the action number fixed at
 * construction. Each branch either reads the latest value of one GoldTaskHelper task holder and
 * passes it to host.dataLoader, starts an activity from the host fragment's activity, or asks the
 * shared WelfarePresenter instance to show an ad. Actions 0, 1 and 3 to 6 do nothing while
 * AdManager reports an ad as showing; action 2 and all other values skip that check.
 */
package app.welfare

import android.content.Intent
import android.view.View
import manager.AdManager
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask108
import com.kq.bjmfdj.data.GoldTask111
import com.kq.bjmfdj.ui.norsaVik.NorsaVikActivity
import com.kq.bjmfdj.ui.welfare.order.OrderTaskActivity

/**
 * action is a val, so one listener always runs the same branch of onClick.
 */
class WelfareClickListener2(
    val host: WelfarePresenter,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (!AdManager.getInstance().isShowing()) {
                    // Ignores the tap if task 102 data has not loaded yet.
                    val value = GoldTaskHelper.task102Data.value ?: return
                    // The third argument is true here and for task 108, and false for tasks 101
                    // and 107.
                    host.dataLoader.handleTask(value as GoldBaseData, 102, true)
                }
            }
            1 -> {
                if (!AdManager.getInstance().isShowing()) {
                    val context = host.mFragment.requireActivity()
                    val intent = Intent(
                        context,
                        NorsaVikActivity::class.java
                    )
                    // The cast picks the String overload of putExtra, so the type key is stored
                    // with a null value.
                    intent.putExtra("type", null as String?)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
            2 -> {
                // A missing task 111 value ends the tap. receiveTask runs only when the detail's
                // status is 2, so a null detail or any other status does nothing.
                val data = GoldTaskHelper.task111Data.value as GoldTask<*>? ?: return
                data.let { task ->
                    if ((task.detail as GoldTask111?)?.status == 2) {
                        host.dataLoader.receiveTask(111, task)
                    }
                }
            }
            3 -> {
                if (!AdManager.getInstance().isShowing()) {
                    val context = host.mFragment.requireActivity()
                    val intent = Intent(
                        context,
                        OrderTaskActivity::class.java
                    )
                    intent.putExtra("type", null as String?)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
            4 -> {
                if (!AdManager.getInstance().isShowing()) {
                    if (GoldTaskHelper.task107Data.value != null) {
                        GoldTaskHelper.task107Data.value?.let { data ->
                            host.dataLoader.handleTask(data as GoldBaseData, 107, false)
                        }
                    }
                }
            }
            5 -> {
                if (!AdManager.getInstance().isShowing()) {
                    if (GoldTaskHelper.task108Data.value != null) {
                        (GoldTaskHelper.task108Data.value as GoldTask<*>?)?.let { resultTask ->
                            if ((resultTask.detail!! as GoldTask108).status == 1) {
                                GoldTaskHelper.task108Data.value?.let { data ->
                                    host.dataLoader.handleTask(data as GoldBaseData, 108, true)
                                }
                            } else {
                                WelfarePresenter.lazyInstance.value.showAd()
                            }
                        }
                    }
                }
            }
            6 -> {
                if (!AdManager.getInstance().isShowing()) {
                    if (GoldTaskHelper.task101Data.value != null) {
                        // The button's current text is compared with a string resource: a match
                        // shows an ad, and any other text hands task 101 to the loader. binding!!
                        // throws when the fragment has no view binding.
                        if (host.mFragment.binding!!.layoutDailyWelfare.tvDjBiAction.text == host.mFragment.getString(2131886951)) {
                            WelfarePresenter.lazyInstance.value.showAd()
                        } else {
                            GoldTaskHelper.task101Data.value?.let { data ->
                                host.dataLoader.handleTask(data as GoldBaseData, 101, false)
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for any action other than 0 to 6, without the ad check.
                host.handleDailyTask()
            }
        }
    }
}
