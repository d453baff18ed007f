/*
 * Shows a non-cancelable coin-reward popup whose count rolls in through RollingTextView and which
 * carries a remembered checkbox. Callers set value, and optionally callback, before the first
 * show(), because onCreate copies value into the counter only once. DialogActionListener handles
 * three views by code: 0 dismisses, 1 notifies callback and then dismisses, and 2 flips checked
 * and calls refreshCheckState. refreshCheckState redraws the icon and writes the flag to
 * KeyValueStore under "CheckWaitDialog". onCreate reads that key back, so the box keeps its state
 * from one dialog to the next.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.delegate.DispatchAdapter
import app.storage.KeyValueStore
import com.kq.bjmfdj.R
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Strategy

class CoinDialog(context: Context) : Dialog(context) {

    private lateinit var dataBinding: View
    var callback: DispatchAdapter? = null

    private var titleText: TextView? = null
    private var rollingCount: RollingTextView? = null
    private var actionButton: TextView? = null
    private var actionLayout: LinearLayout? = null
    private var checkIcon: ImageView? = null

    /**
     * Mirrors the stored flag; any value assigned before onCreate is replaced by the stored one.
     */
    public var checked = false
    var value: String? = null

    /**
     * Call this after every change to checked, so the icon and the stored flag change together;
     * apply() writes the preference asynchronously.
     */
    fun refreshCheckState() {
        checkIcon?.setImageResource(if (checked) R.drawable.ic_check_yes else R.drawable.ic_check_no)
        val checkState: Boolean = checked
        KeyValueStore.getInstance("").prefs.edit().putBoolean("CheckWaitDialog", checkState).apply()
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        dataBinding = layoutInflater.inflate(R.layout.dialog_coin, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        // Outside taps and the back key do not close the dialog; only the close and action views
        // dismiss it.
        setCancelable(false)
        val tipText: TextView = dataBinding.findViewById(R.id.tv_tip)
        titleText = dataBinding.findViewById(R.id.tv_unit)
        rollingCount = dataBinding.findViewById(R.id.tv_count)
        actionButton = dataBinding.findViewById(R.id.tv_to_wallet)
        actionLayout = dataBinding.findViewById(R.id.ll_hint)
        checkIcon = dataBinding.findViewById(R.id.iv_check)
        dataBinding.findViewById<View>(R.id.iv_close).setOnClickListener(DialogActionListener(this,0))
        rollingCount?.animationDuration = 500L
        rollingCount?.charStrategy = Strategy.NormalAnimation()
        // Registers the lowercase alphabet as a rolling order, so letters in value can animate
        // from one to another.
        rollingCount?.addCharOrder("abcdefghijklmnopqrstuvwxyz")
        rollingCount?.animationInterpolator = AccelerateDecelerateInterpolator()
        rollingCount?.addAnimatorListener(RollingAnimatorListener(4))
        titleText?.text = "金币"
        // Set only here, so changing value after the dialog has been created does not update the
        // counter.
        rollingCount?.setText(value)
        actionButton?.setOnClickListener(DialogActionListener(this,1))
        actionLayout?.setOnClickListener(DialogActionListener(this,2))
        checked = KeyValueStore.getInstance("").prefs.getBoolean("CheckWaitDialog", false)
        refreshCheckState()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Swallows the first back press (repeatCount 0); held-key repeats fall through to Dialog's
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
