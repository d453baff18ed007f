/*
 * Shows a centred, non-cancelable update-style dialog. Its title, subtitle, body text, mode and
 * listener are copied into the views once in onCreate, so they must be set before the dialog is
 * first shown. The title, close icon and skip views each get a ConfigHolder built with this dialog
 * and an index from 0 to 3. The three handle methods report to the listener where needed and then
 * close the dialog through Dialog's own dismiss.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.kq.bjmfdj.R
import app.update.UpdateDialogListener

class ContentDialog : Dialog {
    var title: String? = null
    var subtitle: String? = null
    var content: String? = null
    /**
     * Only the value 1 is checked. A 1 hides the skip button and the divider, while null or any
     * other value shows them and wires skip.
     */
    var type: Int? = null
    var listener: UpdateDialogListener? = null

    lateinit var dataBinding: View
    var mTitle: TextView? = null
    var mSubtitle: TextView? = null
    var mContent: TextView? = null
    var mSkip: TextView? = null
    var mLine: View? = null
    var mClose: ImageView? = null

    constructor(activity: FragmentActivity) : super(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            layoutInflater.inflate(R.layout.dialog_new_version, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        mTitle = dataBinding.findViewById<TextView>(R.id.title)
        mSubtitle = dataBinding.findViewById<TextView>(R.id.subtitle)
        mContent = dataBinding.findViewById<TextView>(R.id.message)
        mSkip = dataBinding.findViewById<TextView>(R.id.cancel)
        mLine = dataBinding.findViewById<View>(R.id.line)
        mClose = dataBinding.findViewById<ImageView>(R.id.close)

        mTitle?.setOnClickListener(ConfigHolder(this, 0))

        title?.let { t ->
            mTitle?.text = t
        }

        subtitle?.let { t ->
            mSubtitle?.text = "$t"
        }

        // Carriage returns are stripped so Windows-style line endings render as single breaks; for
        // example "a\r\nb" becomes "a\nb".
        content?.let { c ->
            mContent?.text = c.replace("\r", "")
        }

        if (type == 1) {
            mSkip?.visibility = View.GONE
            mLine?.visibility = View.GONE
            mClose?.setOnClickListener(ConfigHolder(this, 1))

        } else {
            mSkip?.visibility = View.VISIBLE
            mLine?.visibility = View.VISIBLE
            mClose?.setOnClickListener(ConfigHolder(this, 2))
            mSkip?.setOnClickListener(ConfigHolder(this, 3))

        }


    }

    /**
     * The listener gets the title's current text first. The dialog is then dismissed only when
     * that text is non-empty, so an empty title reports to the listener but leaves the dialog
     * open.
     */
    fun handleTitleClick() {
        listener?.onPositive(
            mTitle?.text.toString()
        )

        if (TextUtils.equals(mTitle?.text.toString(), "")) {
            return
        }

        super.dismiss()

    }

    fun handleCloseClick() {
        super.dismiss()

    }

    /**
     * Reports a negative result with an empty string, then closes.
     */
    fun handleSkipClick() {
        listener?.onNegative("")
        super.dismiss()
    }

}
