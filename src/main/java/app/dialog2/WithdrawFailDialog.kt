/*
 * Shows a notice after a failed withdrawal that cannot be cancelled, with a title and message that
 * fall back to built-in texts when empty. refreshTexts writes both views at the end of onCreate
 * and whenever message is assigned. Before onCreate the views are null, so assigning message only
 * stores it. Assigning title does not refresh, so it must be set before onCreate or followed by a
 * refreshTexts call. The confirm button gets a ClickListener built with code 20 and this dialog.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.callback2.ClickListener
import app.callback3.CallbackRouter
import com.kq.bjmfdj.R

class WithdrawFailDialog(context: Context) : Dialog(context) {

    var callback: CallbackRouter? = null
    lateinit var dataBinding: View
    private var contentText: TextView? = null
    private var titleText: TextView? = null

    var message: String = ""
        set(value) {
            // The field is stored first so that refreshTexts reads the new value.
            field = value
            refreshTexts()
        }

    var title: String = ""

    fun refreshTexts() {
        // Each view is only updated if onCreate has already found it.
        titleText?.let {
            it.text = if (!TextUtils.isEmpty(title)) title else "温馨提示"
        }
        contentText?.let {
            it.text = if (!TextUtils.isEmpty(message))
                message
            else
                "微信提现失败解决方案：\n1、使用支付宝提现通道\n2、确保您的主微信APP中登录的微信账号与我们APP中绑定的微信一致"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.sdlgwxsb, null, false)
        setContentView(dataBinding)
        val dialogWindow = window
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        titleText = dataBinding.findViewById(R.id.tv_title)
        contentText = dataBinding.findViewById(R.id.tv_operating_status)

        val confirmButton = dataBinding.findViewById<TextView>(R.id.btn_confirm)
        confirmButton?.setOnClickListener(ClickListener(20, this))

        val padding60 = com.bumptech.glide.c.x(context, 60.0f)
        val padding40 = com.bumptech.glide.c.x(context, 40.0f)

        // With enlarged system fonts, the message shrinks to 10 sp and uses the 40-based side
        // padding instead of the 60-based one, leaving more width for text.
        if (context.resources.configuration.fontScale > 1.0f) {
            contentText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
            contentText?.setPadding(padding40, 0, padding40, 0)
        } else {
            contentText?.setPadding(padding60, 0, padding60, 0)
        }

        // This applies any title or message assigned before the views existed.
        refreshTexts()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event is consumed, so back never closes this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        var sharedHost: WithdrawFailDialog? = null
    }
}
