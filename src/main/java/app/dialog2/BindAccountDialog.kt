/*
 * Shows a non-cancelable dialog whose title, label, icon and hint switch between two fixed sets
 * depending on alipayBound. Callers set callback, visibility and alipayBound before the dialog is
 * created. onCreate inflates the layout, looks up the views, wires BindClickListener to the close
 * and skip views, and then applies both settings. The skip view passes the callback to
 * BindClickListener, which invokes it and then dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.UnbindCallback
import com.kq.bjmfdj.R

class BindAccountDialog(context: Context) : Dialog(context) {
    var callback: UnbindCallback? = null
    var hint: TextView? = null
    var icon: ImageView? = null
    lateinit var dataBinding: View
    var skipButton: TextView? = null
    var statusTitle: TextView? = null
    /**
     * Applied to the skip view only once, in onCreate, so changes made after that never reach the
     * view.
     */
    var visibility: Int = 0
    var alipayBound: Boolean = false
    var accountLabel: TextView? = null

    /**
     * Before onCreate the view fields are still null, so the safe calls make this a no-op.
     * onCreate calls it last, so a flag set earlier takes effect.
     */
    fun updateLabels() {
        if (alipayBound) {
            statusTitle?.text = "已绑定支付宝"
            accountLabel?.text = "支付宝提现"
            icon?.setImageResource(2131624041)
            hint?.text = context.getString(2131886156)
        } else {
            statusTitle?.text = "已绑定微信"
            accountLabel?.text = "微信账号"
            icon?.setImageResource(2131624039)
            hint?.text = context.getString(2131886157)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var newContentView =
            getLayoutInflater().inflate(R.layout.reading_dialog_bind_account, null, false)
        dataBinding = newContentView
        setContentView(dataBinding)
        var windowObj = window
        if (windowObj != null) {
            windowObj.setGravity(80)
        }
        windowObj = window
        if (windowObj != null) {
            windowObj.setLayout(-1, -2)
        }
        windowObj = window
        if (windowObj != null) {
            windowObj.setBackgroundDrawableResource(17170445)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        statusTitle = dataBinding.findViewById<TextView>(R.id.tv_status_title)
        accountLabel = dataBinding.findViewById<TextView>(R.id.tv_account_label)
        icon = dataBinding.findViewById<ImageView>(R.id.iv_withdraw_channel)
        hint = dataBinding.findViewById<TextView>(R.id.tv_account_hint)
        val close = dataBinding.findViewById<ImageView>(2131231421)
        // Kind 0 only dismisses, while kind 1 on the skip view also invokes callback.
        close.setOnClickListener(BindClickListener(this, 0))
        val skipView = dataBinding.findViewById<TextView>(R.id.tv_skip)
        skipButton = skipView
        if (skipView != null) {
            skipView.setOnClickListener(BindClickListener(this, 1))
        }
        val currentSkip = skipButton
        if (currentSkip != null) {
            currentSkip.setVisibility(visibility)
        }
        updateLabels()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key code 4 on its first press is consumed by returning true. Repeats and other keys fall
        // through to the superclass.
        return keyCode == 4 && event.getRepeatCount() == 0 || super.onKeyDown(keyCode, event)
    }
}
