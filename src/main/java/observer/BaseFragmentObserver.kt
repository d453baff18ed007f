package observer

import app.dialog.LoadingDialog
import androidx.lifecycle.Observer
import com.kq.bjmfdj.base.BaseFragment

/**
 * BaseFragment's view-model observers: kind 0 hears a failed request (its error), which ends the
 * loading; kind 1 hears the loading state, true showing the fragment's loading dialog and false
 * closing it.
 */
class BaseFragmentObserver(private val fragment: BaseFragment<*, *>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 1 && value == true) {
            // Reuses the dialog kept on the fragment, so repeated true values never stack a second
            // dialog.
            val dialog = fragment.helper ?: LoadingDialog(fragment.requireActivity())
            fragment.helper = dialog
            dialog.show()
        } else {
            // Kind 0 or a false loading state both close whatever dialog is showing.
            fragment.helper?.dismiss()
        }
    }
}
