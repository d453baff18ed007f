/*
 * Runs when a TagInfo floating window has been created. It stores the resulting view on the host,
 * wires the close icon and the main container, and picks the reward label from the shared view
 * model's loading flag. It then registers an observer on that flag and refreshes the host if a
 * refresh is pending.
 */
package app.countdown

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.ActionCallback
import app.callback2.ClickListener
import app.callback2.ObserverFunctionWrapper
import app.listener.ButtonClickListener
import app.remote.ViewModelHolder
import com.kq.bjmfdj.R

internal class FloatCreateCallback(private val host: TagInfo) : (Boolean, String?, View?) -> Unit {
    override fun invoke(success: Boolean, error: String?, view: View?) {
        // Stored even when null, so a failed creation clears any earlier view; success and error
        // are never read.
        host.floatView = view
        if (view != null) {
            view.findViewById<ImageView>(R.id.icon_close)
                .setOnClickListener(ClickListener(11, host))
            view.findViewById<View>(R.id.con_float).apply {
                visibility = View.VISIBLE
                Log.e("dev", "conFloat.visibility = $visibility")
                setOnClickListener(ButtonClickListener(6))
            }
            val viewModel = ViewModelHolder.viewModel
            view.findViewById<TextView>(R.id.earn_reward)?.also {
                // The label is chosen once from the flag's current value, and the observer below
                // is bound to the host activity's lifecycle.
                if (viewModel.isLoading.value == true) {
                    it.text = "看剧赚钱"
                } else {
                    it.text = "登录赚钱"
                }
            }
            viewModel.isLoading.observe(host.mActivity, ObserverFunctionWrapper(ActionCallback(9, view), 0))
        }
        // Checked whatever the outcome, so a pending refresh runs even when view is null.
        if (host.needsRefresh) {
            host.refresh()
        }
    }
}
