/*
 * Shows a centred, non-cancelable loading dialog with a message and an image spun by a rotate
 * animation, and stops the animation when dismissed.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.kq.bjmfdj.R

class LoadingDialog : Dialog {

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; later changes
     * don't reach the view.
     */
    var message:String?=""

     lateinit var dataBinding: View
     var message1: TextView? = null
     var loading1: ImageView? = null

    constructor(context: FragmentActivity) : super(context)


    /**
     * Stops the spin before the window goes away. The safe call covers loading1 still being null
     * when dismiss runs before onCreate.
     */
    override fun dismiss() {
        loading1?.clearAnimation()
        super.dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            layoutInflater.inflate(R.layout.dialog_loading, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        message1 = dataBinding.findViewById<TextView>(R.id.tv_message)

        loading1 = dataBinding.findViewById<ImageView>(R.id.loading)

        message1?.text = message


        var a = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_default)
        // A linear interpolator replaces the resource's own timing so the rotation keeps a
        // constant speed.
        a?.interpolator=LinearInterpolator()
        loading1?.startAnimation(a)
    }
}
