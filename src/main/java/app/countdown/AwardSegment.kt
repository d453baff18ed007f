package app.countdown

/**
 * One award of the watch-time task, timed in steps of stepSize minutes up to duration. rate is the
 * gold per step, baseValue the gold earned before this segment; value, stepIndex and remainder
 * track the running step, and next is the following award.
 */
class AwardSegment(
    var duration: Int,
    var stepSize: Int,
    var stepCount: Int,
    var rate: Float,
    var baseValue: Int,
    var award: Int
) {
    /**
     * These start at 0 and next at null until the running step sets them.
     */
    var value = 0
    var stepIndex = 0
    var remainder = 0
    var next: AwardSegment? = null
}
