/*
 * Shows a status dialog whose window placement and visible image buttons depend on type. type must
 * be set before the first show, because onCreate reads it once to size the window. onCreate
 * inflates the layout, finds the views and wires three listeners, then calls refreshByType.
 * refreshByType shows or hides views for the type and attaches more DialogButtonListener kinds.
 * Every listener dismisses the dialog, and kinds 0, 5 and 6 also report to callback first.
 * Touching outside and the first back press do not close the dialog.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kq.bjmfdj.R

class BindingStatusDialog(context: Context) : Dialog(context) {
    var callback: TaskListener? = null
    var type = 0
    private var ivTopLeft: ImageView? = null
    private var ivTopRight: ImageView? = null
    private var layoutBottom: ConstraintLayout? = null
    private var ivMidLeft: ImageView? = null
    private var ivMidRight: ImageView? = null
    private var ivClose: ImageView? = null
    private var ivBottomLeft: ImageView? = null
    private var ivBottomRight: ImageView? = null

    private lateinit var dataBinding: View

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has inflated the
     * layout.
     */
    fun getDataBinding(): View {
        return dataBinding
    }

    /**
     * Before onCreate every view field is null, so each safe call does nothing. Calling it again
     * later switches visibility and listeners but keeps the window size set in onCreate. Type 0
     * and any value other than 1, 2 or 3 all take the last branch.
     */
    fun refreshByType() {
        Log.i("zwt", "mType =$type")
        // Type 1 leaves ivMidLeft at its layout default, and its bottom-right listener, kind 3,
        // only dismisses.
        if (type == 1) {
            ivTopLeft?.setVisibility(View.GONE)
            ivTopRight?.setVisibility(View.GONE)
            ivBottomLeft?.setVisibility(View.VISIBLE)
            ivBottomRight?.setVisibility(View.VISIBLE)
            layoutBottom?.setVisibility(View.GONE)
            ivMidRight?.setVisibility(View.GONE)
            ivClose?.setVisibility(View.GONE)
            ivBottomRight?.setOnClickListener(DialogButtonListener(this, 3))
        } else if (type == 2) {
            ivTopLeft?.setVisibility(View.GONE)
            ivTopRight?.setVisibility(View.GONE)
            ivMidLeft?.setVisibility(View.VISIBLE)
            ivMidRight?.setVisibility(View.VISIBLE)
            ivClose?.setVisibility(View.GONE)
            layoutBottom?.setVisibility(View.GONE)
            // Kind 4 only dismisses. Kind 5 on the mid-left image calls onNegativeClick with an
            // empty label first.
            ivMidRight?.setOnClickListener(DialogButtonListener(this, 4))
            ivMidLeft?.setOnClickListener(DialogButtonListener(this, 5))
        } else if (type == 3) {
            ivTopLeft?.setVisibility(View.GONE)
            ivTopRight?.setVisibility(View.GONE)
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            ivMidLeft?.setVisibility(View.INVISIBLE)
            ivMidRight?.setVisibility(View.GONE)
            layoutBottom?.setVisibility(View.VISIBLE)
            ivClose?.setVisibility(View.VISIBLE)
            // Kind 6 makes the bottom area report onNegativeClick before dismissing. The close
            // image keeps its kind 2 listener from onCreate, which only dismisses.
            layoutBottom?.setOnClickListener(DialogButtonListener(this, 6))
            ivMidRight?.setOnClickListener(DialogButtonListener(this, 7))
        } else {
            ivTopLeft?.setVisibility(View.VISIBLE)
            ivTopRight?.setVisibility(View.VISIBLE)
            ivBottomLeft?.setVisibility(View.GONE)
            ivBottomRight?.setVisibility(View.GONE)
            ivMidLeft?.setVisibility(View.INVISIBLE)
            layoutBottom?.setVisibility(View.GONE)
            ivMidRight?.setVisibility(View.GONE)
            ivClose?.setVisibility(View.GONE)
            // Replaces the kind 1 listener set in onCreate, though both only dismiss. The top-left
            // image keeps kind 0, which calls onPositiveClick.
            ivTopRight?.setOnClickListener(DialogButtonListener(this, 8))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.g2_dialog_binding_status, null, false)
        setContentView(getDataBinding())
        // Type 1 docks the window to the bottom at full width, and types 2 and 3 center it at full
        // width. Any other type centers it at wrap width and full height.
        if (type == 1) {
            val window = getWindow()
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else if (type == 2 || type == 3) {
            val window2 = getWindow()
            if (window2 != null) {
                window2.setGravity(Gravity.CENTER)
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            val window3 = getWindow()
            if (window3 != null) {
                window3.setGravity(Gravity.CENTER)
                window3.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        val window4 = getWindow()
        if (window4 != null) {
            window4.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Initialize views
        ivTopLeft = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_top_left)
        ivTopRight = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_top_right)
        layoutBottom = getDataBinding().findViewById<ConstraintLayout?>(R.id.layout_binding_status_bottom)
        ivMidLeft = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_mid_left)
        ivMidRight = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_mid_right)
        ivClose = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_close)
        ivBottomLeft = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_bottom_left)
        ivBottomRight = getDataBinding().findViewById<ImageView?>(R.id.node_iv_binding_status_bottom_right)
        // These listeners are set before refreshByType so the per-type branches can replace them,
        // as the default branch does for ivTopRight.
        ivTopLeft?.setOnClickListener(DialogButtonListener(this, 0))
        ivTopRight?.setOnClickListener(DialogButtonListener(this, 1))
        ivClose?.setOnClickListener(DialogButtonListener(this, 2))
        refreshByType()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the first back press so the dialog stays open; repeats from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
