package app.welfare

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.kq.bjmfdj.utils.pan.LuckPanLayout
import com.kq.bjmfdj.utils.pan.RotatePan
import com.kq.bjmfdj.utils.treasure.TreasureView

/**
 * Ends a prize animation: kind 1 is the lucky wheel's disc (a RotatePan), whose frame gets its
 * start button back and is told the prize it stopped at; kind 2 is the treasure grid, which can
 * be tapped again and tells its end listener.
 */
class AnimationEndListener(@JvmField val kind: Int, private val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Any kind other than 1 is taken as the treasure grid, so its target must be a
        // TreasureView.
        when (kind) {
            1 -> {
                val rotatePan = target as RotatePan
                // The disc's parent must be a LuckPanLayout, or this cast throws.
                val layout = rotatePan.parent as LuckPanLayout
                layout.setStartBtnEnable(true)
                // The listener is optional. Without one, only the start button comes back.
                layout.endListener?.invoke(rotatePan.currentPosition())
            }
            else -> (target as TreasureView).run {
                isClickable = true
                luckAnimationEndListener?.onLuckAnimationEnd()
            }
        }
    }
}
