/*
 * Shows a centered, non-cancelable dialog for entering a six-character verification code and
 * passes the user's choices to the Callback2 in listener. onCreate inflates the layout, stores the
 * root and the code field, and wires the buttons; the getters throw until then. A send tap and the
 * two close taps call onPositiveClick with different arguments, while a valid submission calls
 * onNegativeClick with the code and keeps the dialog open.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.callback2.DispatchClickListener
import app.helper.CalendarHelper
import com.google.android.flexbox.FlexboxLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.edit.CustomizeEditText
import qa.Callback2

class VerifyCodeDialog(context: Context) : Dialog(context) {
    var binding: View? = null
    /**
     * Must be true before the submit handler forwards a code; otherwise it only shows a toast.
     */
    var agreed = false
    /**
     * May stay null; every call site uses ?. so taps then do nothing beyond toasts or dismissal.
     */
    var listener: Callback2? = null
    var editText: CustomizeEditText? = null

    /**
     * Throws the same exception a lateinit property would when onCreate has not run yet.
     */
    fun getDataBinding(): View {
        return binding ?: throw UninitializedPropertyAccessException("lateinit property dataBinding has not been initialized")
    }

    fun getCodeEditText(): CustomizeEditText {
        return editText ?: throw UninitializedPropertyAccessException("lateinit property edxCode has not been initialized")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = layoutInflater.inflate(R.layout.dialog_edit_verify_view, null, false)
        setContentView(getDataBinding())
        getWindow()?.setGravity(Gravity.CENTER)
        getWindow()?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val hiddenText = getDataBinding()!!.findViewById<FlexboxLayout>(R.id.hidden_text)
        val selectImg = getDataBinding()!!.findViewById<ImageView>(R.id.select_img)
        hiddenText.setOnClickListener( DispatchClickListener(11, this, selectImg))

        editText = getDataBinding()!!.findViewById(R.id.et_edit_verify_view)
        getCodeEditText().rightTv.text = "发送验证码"
        // Caps typed input at six characters, so with the length check below a code is accepted
        // only at exactly six.
        getCodeEditText()!!.cusEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))
        // Only change events whose state is 0 refresh the clear icon and focus line.
        getCodeEditText()!!.onTextChange = (fun(content: String, state: Int) {
            if (state == 0) {
                refreshState()
            }
        })

        getCodeEditText()!!.setOnFocusChangeListener(fun(text: View, hasFocus: Boolean) {
            refreshState()
        })

        refreshState()
        // Asks the listener to send a code; the dialog stays open.
        getCodeEditText()!!.rightTv.setOnClickListener(View.OnClickListener {
            this.listener?.onPositiveClick("")
        })

        getDataBinding()!!.findViewById<TextView>(R.id.cancel_tv).setOnClickListener(View.OnClickListener {
            // Checks run in order: agreed with "12345" skips the first toast, shows the second and
            // forwards nothing.
            if (!this.agreed) {
                CalendarHelper.shared.showToast("请勾选知晓内容")
            } else if (this.getCodeEditText()!!.editContent.length < 6) {
                CalendarHelper.shared.showToast("请输入验证码")
            } else {
                listener?.onNegativeClick(this.getCodeEditText()!!.editContent)
            }
        })

        getDataBinding()!!.findViewById<TextView>(R.id.receive_tv).setOnClickListener(View.OnClickListener {
            // Clears the field before notifying with "1" and dismissing; image_view below does the
            // same.
            getCodeEditText()!!.cusEditText.setText("")
            listener?.onPositiveClick("1")
            dismiss()
        })

        getDataBinding()!!.findViewById<ImageView>(R.id.image_view).setOnClickListener(View.OnClickListener {
            getCodeEditText()!!.cusEditText.setText("")
            listener?.onPositiveClick("1")
            dismiss()
        })
    }

    /** The clear icon shows while the field holds text; the underline darkens while it has focus. */
    private fun refreshState() {
        val edit = getCodeEditText()
        edit.clearIcon.visibility = if (edit.editContent.isEmpty()) View.GONE else View.VISIBLE
        if (edit.cusEditText.hasFocus()) edit.showFocusLine() else edit.isFocusLineShown = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the first back press; repeats and other keys go to Dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
