/*
 * Shows a non-cancelable reminder dialog with two message modes. Callers set mode and callback
 * before it is created. onCreate looks up the message and button views, attaches the close
 * listener, and calls updateContent to fill in the text for the chosen mode. The primary button
 * and the close view both dismiss through ReminderClickListener, but only the primary button
 * notifies callback.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import qa.Callback2
import com.kq.bjmfdj.R

class ReminderDialog(context: Context) : Dialog(context) {
    var callback: Callback2? = null
    lateinit var dataBinding: View
    /**
     * Only 0 and 1 are handled. Any other value leaves the layout's texts in place and gives the
     * primary button no listener.
     */
    var mode: Int = 0
    var primaryButton: TextView? = null
    var messageText: TextView? = null

    /**
     * Before onCreate the view fields are null, so this does nothing. Calling it after changing
     * mode refreshes the text and the listener.
     */
    fun updateContent() {
        when (mode) {
            0 -> {
                messageText?.text = "记得明天来领奖励，过期将失效"
                primaryButton?.apply {
                    text = "提醒我来领金币"
                    setOnClickListener(ReminderClickListener(this@ReminderDialog, 0))
                }
            }
            1 -> {
                messageText?.text = "已打开日历权限，明天将提醒你来\n领预约奖励，过期将失效"
                primaryButton?.apply {
                    text = "我知道了"
                    setOnClickListener(ReminderClickListener(this@ReminderDialog, 1))
                }
            }
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var newContentView =
            getLayoutInflater().inflate(R.layout.reading_dialog_reminder, null, false)
        dataBinding = newContentView
        setContentView(dataBinding)
        var windowObj = window
        if (windowObj != null) {
            windowObj.setGravity(17)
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
        primaryButton = dataBinding.findViewById<TextView>(R.id.tv_confirm)
        messageText = dataBinding.findViewById<TextView>(R.id.tv_message)
        val close = dataBinding.findViewById<ImageView>(2131231421)
        close.setOnClickListener(ReminderClickListener(this, 2))
        updateContent()
    }

    /**
     * Consumes the first back-key press; repeats and other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || super.onKeyDown(
            keyCode,
            event
        )
    }
}
