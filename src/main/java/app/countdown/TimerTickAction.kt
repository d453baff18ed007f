/*
 * Runs one action chosen by kind. Kind 0 dismisses a CountdownTagInfo's dialog if present, 1
 * advances a GoldFloatController's countdown by one step, and any other kind hides the empty views
 * of a DramaPageController's fragment.
 */
package app.countdown

import app.my.DramaPageController

internal class TimerTickAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val dialog = (target as CountdownTagInfo).dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            1 -> with(target as GoldFloatController) {
                // Advance the current segment by one step; move to the next segment once all steps are done
                val segment = current ?: return@with
                val remainder = segment.remainder
                val stepSize = segment.stepSize
                var progress: Int
                if (remainder != 0) {
                    // After a restore the step is partly counted, so only the remaining share of
                    // rate is added and remainder is cleared. Example: value 8, rate 2.5,
                    // remainder 1, step size 3 gives 8 + (2.5 - 0.83) = 9 after truncation.
                    progress = segment.value + (segment.rate - remainder * segment.rate / stepSize).toInt()
                    segment.remainder = 0
                } else {
                    // Normal steps recompute from baseValue, so rounding does not build up: step
                    // index 3 at rate 2.5 gives base + 10.
                    progress = segment.baseValue + (segment.rate * (segment.stepIndex + 1)).toInt()
                }
                var status = GoldStatus.ING
                // The last step lands exactly on baseValue plus award, whatever the float
                // rounding.
                if (segment.stepIndex == segment.stepCount - 1) {
                    progress = segment.baseValue + segment.award
                }
                segment.stepIndex++
                segment.value = progress
                // When every step is done, the next segment starts from this value and status
                // becomes CAN_GET; with no next segment it is OVER.
                if (segment.stepIndex == segment.stepCount) {
                    val next = segment.next
                    if (next != null) {
                        next.baseValue = segment.value
                        next.value = segment.value
                        current = next
                        GoldFloatController.syncDisplayState(this)
                        status = GoldStatus.CAN_GET
                    } else {
                        status = GoldStatus.OVER
                    }
                }
                GoldFloatController.postStateWithProgress(this, progress, status)
            }
            else -> {
                val fragment = (target as DramaPageController).myFragment
                fragment.hideEmptyViews()
            }
        }
    }
}
