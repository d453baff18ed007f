/*
 * onCreate inflates the layout into a centered, content-sized window with a transparent background
 * and wires the confirm button; clickListener is read only at tap time.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.update.UpdateDialogListener
import com.kq.bjmfdj.R

/**
 * The dialog shown once the update package is downloaded; its listener gets the tap on 立即安装.
 */
class DownloadDialog(context: Context) : Dialog(context) {
    var clickListener: UpdateDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // The dialog closes first, so a tap dismisses it even while no listener is set.
            dismiss()
            clickListener?.onPositive("立即安装")
        }
    }
}
