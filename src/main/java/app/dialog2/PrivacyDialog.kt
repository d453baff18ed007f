/*
 * Shows a centered consent dialog that can't be cancelled, whose body text comes from a format
 * string filled with four fixed titles and handed to CpuInfo.applyText. listener, title,
 * showFirstButton and buttonText are read only in onCreate, so they must be set before the dialog
 * is first shown. Both buttons send clicks through DialogClickListener, with kind 0 for the
 * negative button and kind 1 for the positive one.
 */
package app.dialog2

import app.ads.adapter.AdListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.kq.bjmfdj.R
import device.CpuInfo

class PrivacyDialog(context: Context) : Dialog(context) {

    var listener: AdListenerAdapter? = null
    lateinit var dataBinding: View
    var title: String = ""
    /**
     * When false, the negative button is hidden and gets no click listener.
     */
    var showFirstButton: Boolean =false

    var buttonText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.dialog_privacy, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Together with setCancelable(false) and onKeyDown, this leaves the two buttons as the
        // only way to act on the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val contentText = dataBinding.findViewById<TextView>(R.id.dialog_privacy_content)
        // The four strings fill the format's placeholders in the order given.
        val formattedText = context.getString(R.string.dialog_privacy_content_format)
            .format("用户协议", "隐私政策", "第三方信息共享清单", "儿童个人信息保护规则")

        CpuInfo.applyText(contentText, formattedText)

        val negativeButton = dataBinding.findViewById<TextView>(R.id.btn_negative)
        if (showFirstButton) {
            // An empty title keeps whatever text the layout gives the button.
            if (this.title.length > 0) {
                negativeButton.text = this.title
            }
            negativeButton.setOnClickListener(
                DialogClickListener(
                    this,
                    kind = 0
                )
            )
        } else {
            negativeButton.visibility = View.GONE
        }

        val positiveButton = dataBinding.findViewById<TextView>(R.id.btn_positive)

        // Same rule as the title: an empty buttonText keeps the layout's label.
        if (this.buttonText.length > 0) {
            positiveButton.text = this.buttonText
        }
        positiveButton.setOnClickListener( DialogClickListener( this, kind = 1 ))

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the first back event (repeatCount 0) so back never closes the dialog; repeated
        // key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
