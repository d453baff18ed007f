package app.lucky

import android.animation.ValueAnimator
import com.kq.bjmfdj.utils.pan.RotatePan
import com.kq.bjmfdj.utils.treasure.TreasureView

/**
 * Moves a prize animation on by each animated value: kind 0 turns the lucky wheel's disc to that
 * angle; kind 1 steps the treasure grid's highlight round its 8 ring cells.
 */
class LuckyUpdateListener(private val target: Any, @JvmField val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce ints; a float animator fails this cast.
        val value = animation.animatedValue as Int
        when (kind) {
            0 -> (target as RotatePan).currentDegree = value
            else -> (target as TreasureView).apply {
                luckStep = value
                // Wraps the step round the 8 ring cells: step 13 lights cell 5.
                from = value % 8
                invalidate()
            }
        }
    }
}
