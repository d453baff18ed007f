/*
 * Shows a non-cancelable info dialog whose confirm and close views both dismiss it through
 * DismissClickListener, and whose detail text size depends on the system font scale.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kq.bjmfdj.R

class InfoDialog(context: Context) : Dialog(context) {
    lateinit var dataBinding: View

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var newContentView =
            getLayoutInflater().inflate(R.layout.reading_dialog_info, null, false)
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
        val confirm = dataBinding.findViewById<TextView>(R.id.tv_confirm)
        confirm.setOnClickListener(DismissClickListener(this, 0))
        val close = dataBinding.findViewById<ImageView>(2131231421)
        close.setOnClickListener(DismissClickListener(this, 1))
        val detail = dataBinding.findViewById<TextView>(R.id.tv_detail)
        val localResources = getContext().getResources()
        // A font scale above 1.0, such as 1.3, sets size 10, while a scale of 1.0 or below sets
        // 12. The early return keeps the second call from overriding the first.
        if (localResources.getConfiguration().fontScale > 1.0f) {
            detail.setTextSize(2, 10.0f)
            return
        }
        detail.setTextSize(2, 12.0f)
    }

    /**
     * The first back-key press is consumed by returning true. Repeated presses and other keys go
     * to the superclass.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || super.onKeyDown(
            keyCode,
            event
        )
    }
}
