package app.promo

/**
 * State of a seconds countdown run by runCountdown: seconds elapsed, the tick every interval
 * seconds, and running, which holds the count while set.
 */
class CountdownState {
    var elapsed: Long = 0L
    /**
     * Ticks every interval seconds; the default of 1 ticks every second.
     */
    var interval: Long = 1L
    var onTick: (() -> Unit)? = null
    var running: Boolean = false
}
