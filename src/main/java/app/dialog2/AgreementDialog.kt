/*
 * Builds a dialog that cannot be cancelled, showing an agreement message with cancel and confirm
 * buttons and an optional sub-title area. onCreate reads the public fields once, so callers must
 * set them before the dialog is first shown. Every clickable view gets a DialogClickListener3 with
 * an action code. That listener dismisses the dialog, reports the confirm to res, or opens a web
 * page. A first back press is swallowed, so the buttons are the only way out.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import device.CpuInfo
import dialog.AgreementCallback
import com.google.android.flexbox.FlexboxLayout
import com.kq.bjmfdj.R

class AgreementDialog(context: Context) : Dialog(context) {

    /**
     * Called by DialogClickListener3 action 1 with the confirm text after dismissal. When null,
     * confirm only dismisses.
     */
    var res: AgreementCallback? = null
    lateinit var dataBinding: View
    /**
     * When noColor or yesColor is null, the matching button keeps the colour set in the layout.
     */
    var noColor: Int? = null
    var yesColor: Int? = null
    /**
     * When true, the flex container is shown and both the message and the close icon are hidden,
     * whatever message holds.
     */
    var showSubTitles: Boolean = false
    var message: String = ""
    var showNo: Boolean = true
    var yes: String = ""
    var title: String = ""
    val messageTextSize: Float = 12.0f
    /**
     * Because no is a fixed empty string, the cancel button always keeps the label from its
     * layout.
     */
    val no: String = ""
    val messageGravity: Int = Gravity.LEFT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = layoutInflater.inflate(R.layout.editview_scan_result, null, false)
        this.dataBinding = binding
        setContentView(dataBinding)

        // Wrap-content size and a transparent window background let the inflated layout alone
        // decide the dialog's shape.
        window?.run {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Together with onKeyDown, this keeps outside taps and the back key from closing the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val titleView = dataBinding.findViewById<TextView>(2131233172)
        // An empty title removes the view entirely (GONE), so it takes no space.
        if (title.isEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }

        val messageView = dataBinding.findViewById<TextView>(R.id.tv_message)
        CpuInfo.setClickableText(messageView, String.format(context.getString(R.string.important_notice), "用户协议", "隐私政策", "第三方信息共享清单", "儿童个人信息保护规则"))
        messageView.text = message

        // The showSubTitles branch below hides the message in sub-title mode and otherwise keeps
        // this visibility.
        if (message.isEmpty()) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
        }

        // Sp units let the 12 sp size scale with the user's font setting.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize)

        val cancelButton = dataBinding.findViewById<TextView>(R.id.tv_cancel)
        // When showNo is false the cancel view is hidden and gets no listener.
        if (showNo) {
            if (no.isNotEmpty()) {
                cancelButton.text = no
            }
            cancelButton.setOnClickListener(DialogClickListener3(this, 0))
        } else {
            cancelButton.visibility = View.GONE
        }

        messageView.gravity = messageGravity

        noColor?.let {
            cancelButton.setTextColor(it)
        }

        val confirmButton = dataBinding.findViewById<TextView>(R.id.tv_confirm)
        if (yes.isNotEmpty()) {
            confirmButton.text = yes
        }

        yesColor?.let {
            confirmButton.setTextColor(it)
        }

        // Action 1 dismisses first and then notifies res, so the callback runs with the dialog
        // already closed.
        confirmButton.setOnClickListener(DialogClickListener3(this, 1))

        val closeButton = dataBinding.findViewById<ImageView>(R.id.iv_close)
        closeButton.setOnClickListener(DialogClickListener3(this, 2))

        val titlesContainer = dataBinding.findViewById<FlexboxLayout>(R.id.flt_sub_titles)
        if (showSubTitles) {
            titlesContainer.visibility = View.VISIBLE
            messageView.visibility = View.GONE
            closeButton.visibility = View.GONE
        } else {
            titlesContainer.visibility = View.GONE
            messageView.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
            closeButton.visibility = View.VISIBLE
        }

        // Actions 3 and 4 open a web page and leave the dialog open.
        dataBinding.findViewById<TextView>(R.id.btn_user_agreement).setOnClickListener(DialogClickListener3(this, 3))
        dataBinding.findViewById<TextView>(R.id.btn_privacy_policy).setOnClickListener(DialogClickListener3(this, 4))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event (repeatCount 0) is consumed. Repeats and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
