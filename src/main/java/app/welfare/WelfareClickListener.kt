package app.welfare

import android.view.View

import app.callback4.DeviceIdProvider
import app.core.DeviceIdentity
import app.login2.LoginNavigator
import app.welfare.factory.AppConfig
import manager.AdManager

import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskActivity
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskActivity

/**
 * kind is a per-view action code. Any value not listed opens the extra-task dialog.
 */
class WelfareClickListener(val fragment : WelfareFragment, val kind : Int) : View.OnClickListener {
	override fun onClick(view: View?) {
        val frag = fragment;
        when(kind) {
        	0 -> {
            	// Logged-out users are sent to login instead of changing the selection.
            	if (!frag.isLoggedIn)
                	LoginNavigator.open(frag.requireActivity())
            	else
                	frag.setSelectState(false)
        	}
        	1 -> {
                frag.showTaskDialog(1, frag.getString(2131886950),
                                    frag.binding!!.taskPanel.tvXjGet)
        	}
        	2-> {
                frag.showTaskDialog(2, frag.getString(2131886943),
                    frag.binding!!.taskPanel.tvXspGet)
        	}
        	3 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	4 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	5 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	6 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	7 -> {
        		val ac = AppConfig.instance
        		// The lucky task opens only while no ad is on screen; otherwise the click does
        		// nothing here.
        		if (!AdManager.getInstance().isShowing())
        			LuckyTaskActivity.openLuckyTask(null, frag.requireActivity())
        	}
        	8 -> {     //宝箱任务
        		if (!frag.isLoggedIn)
                	LoginNavigator.open(frag.requireActivity())
        		else
        			TreasureTaskActivity.openTreasureTask(null, frag.requireActivity())
        	}
        	9 -> {
        		var ac = AppConfig.instance
				if(!AdManager.getInstance().isShowing())
					DeviceIdentity.startAverageTaskActivity(frag.requireActivity())
        	}
        	10 -> {
        		var ac = AppConfig.instance
				if(!AdManager.getInstance().isShowing())
        			DeviceIdentity.startAverageTaskActivity(frag.requireActivity())
			}
			11 -> {
				LoginNavigator.open(frag.requireActivity())
			}
        	12 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	13 -> {
        		DeviceIdProvider.startIncomeActivity(frag.requireActivity())
        	}
        	14 -> {
                frag.refreshTasks()
            }
        	else -> {
                frag.showTaskDialog(3, frag.getString(2131886951),
                    frag.binding!!.extraTaskPanel.tvXjGet)
        	}
        }
	}
}
