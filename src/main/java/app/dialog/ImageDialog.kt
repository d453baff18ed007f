/*
 * Shows a centred, non-cancelable dialog from the item_more_menu layout. Its three tappable views
 * get DialogButtonListener objects indexed 0, 1 and 2, which call back into this dialog's listener
 * or its close and action methods.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kq.bjmfdj.R
import app.update.UpdateDialogListener

class ImageDialog(context: Context) : Dialog(context) {




    /**
     * Should be set before a view is tapped. If it is null, the close and cancel views still close
     * the dialog but report nothing.
     */
    var listener: UpdateDialogListener? = null

    lateinit var dataBinding: View
    var titleText: TextView? = null
    var leftLine: ImageView? = null

    var testText: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            layoutInflater.inflate(R.layout.item_more_menu, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setCanceledOnTouchOutside(false)
        setCancelable(false)


        titleText = dataBinding.findViewById<TextView>(R.id.title)
        leftLine = dataBinding.findViewById<ImageView>(R.id.close)
        testText = dataBinding.findViewById<TextView>(R.id.cancel)
        val testLine = dataBinding.findViewById<TextView>(R.id.message)
        val line = dataBinding.findViewById<TextView>(R.id.sub_message)

        titleText?.setOnClickListener(DialogButtonListener(this@ImageDialog, 0))
        leftLine?.setOnClickListener(DialogButtonListener(this@ImageDialog, 1))
        testText?.setOnClickListener(DialogButtonListener(this@ImageDialog, 2))

    }


    /**
     * Reached from the cancel view, index 2. Reports an empty negative result, then closes.
     */
    fun handleAction() {
        listener?.onNegative("")
        super.dismiss()
    }

    /**
     * Reached from the close icon, index 1. Closes without notifying the listener.
     */
    fun handleClose() {
        super.dismiss()
    }





}
