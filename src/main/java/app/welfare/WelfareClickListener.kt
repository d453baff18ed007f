package app.welfare

import android.view.View

import app.login2.LoginNavigator
import app.welfare.factory.AppConfig

import com.kq.bjmfdj.ui.income.InComeActivity
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.ui.welfare.average.AverageTaskActivity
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
        		InComeActivity.openIncome(frag.requireActivity())
        	}
        	4 -> {
        		InComeActivity.openIncome(frag.requireActivity())
        	}
        	5 -> {
        		InComeActivity.openIncome(frag.requireActivity())
        	}
        	6 -> {
        		InComeActivity.openIncome(frag.requireActivity())
        	}
        	7 -> {
        		val ac = AppConfig.instance
        		// The lucky task opens only when shouldShowAd is false; otherwise the click does
        		// nothing here.
        		if (!ac.shouldShowAd)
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
				if(!ac.shouldShowAd)
					AverageTaskActivity.openAverage(frag.requireActivity())
        	}
        	10 -> {
        		var ac = AppConfig.instance
				if(!ac.shouldShowAd)
        			AverageTaskActivity.openAverage(frag.requireActivity())
			}
			11 -> {
				LoginNavigator.open(frag.requireActivity())
			}
        	12 -> {
        		InComeActivity.openIncome(frag.requireActivity())
        	}
        	13 -> {
        		InComeActivity.openIncome(frag.requireActivity())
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
