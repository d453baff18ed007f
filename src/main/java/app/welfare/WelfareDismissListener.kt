/*
 * Reacts to a dialog closing according to kind. Kind 0 tells a WelfareFragment its dialog state
 * changed, kind 1 shows that fragment's binding status dialog, and any other kind finishes a
 * WXEntryActivity.
 */
package app.welfare

import android.content.DialogInterface

import app.delegate.DispatchAdapter
import app.dialog2.BindingStatusDialog

import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.wxapi.WXEntryActivity

class WelfareDismissListener (val kind : Int, val target : Any) : DialogInterface.OnDismissListener {
	override public fun onDismiss(dialog: DialogInterface?) {
		when(kind) {
			0 ->{	// WelfareFragment
				val welfare = target as WelfareFragment
                welfare.onDialogStateChanged(false)
			}
			1-> {
				val welfare = target as WelfareFragment
                // The status dialog is created once and reused on later dismissals.
                if (welfare.statusDialog == null) {
                    welfare.statusDialog = BindingStatusDialog(welfare.requireContext())
                    welfare.statusDialog?.callback = DispatchAdapter(8, welfare)
                }
                welfare.statusDialog?.let {
                    // The type is set before refreshByType so that the refresh uses type 3.
                    it.type = 3
                    it.refreshByType()
                }
                welfare.statusDialog?.show()
                // Drops whatever dismiss listener the fragment's dialog had before.
                welfare.dialog?.setOnDismissListener(null)
			}
			else -> {  // WXEntryActivity
				// Any kind other than 0 or 1 expects a WXEntryActivity target.
				val activity = target as WXEntryActivity
                activity.finish()
			}
		}
	}
}
