package com.kq.bjmfdj.utils.pan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.kq.bjmfdj.R

/**
 * The lucky wheel's frame: it holds the turning disc (rotatePan) and the start button, is redrawn
 * every interval milliseconds while a redraw task runs, and is told which prize
 * the disc stopped at (endListener).
 */
class LuckPanLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    lateinit var rotatePan: RotatePan

    /** Milliseconds between two redraws of the frame. */
    var interval = 500L

    var endListener: ((Int) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must hold a RotatePan with id rotate_pan. Reading rotatePan before inflation
        // finishes throws.
        rotatePan = findViewById(R.id.rotate_pan)
    }

    fun setAnimationEndListener(listener: (Int) -> Unit) {
        endListener = listener
    }

    fun setDelayTime(delay: Int) {
        // Milliseconds, widened to the Long that interval holds.
        interval = delay.toLong()
    }

    fun setStartBtnEnable(enable: Boolean) {
        // A layout without the start button is left alone.
        findViewById<View>(R.id.iv_start)?.isEnabled = enable
    }
}
