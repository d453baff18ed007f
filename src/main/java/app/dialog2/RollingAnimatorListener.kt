/*
 * Runs when an animation ends and branches on a code given at construction; every branch,
 * including the code 4 that CoinDialog uses, has no statements.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RollingAnimatorListener(private val type: Int): AnimatorListenerAdapter()  {
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            else -> {
            }
        }
    }
}
