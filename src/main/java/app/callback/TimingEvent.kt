package app.callback

/** How long something named took, from startTime; durationType tells which clock it was read on. */
class TimingEvent(@JvmField val startTime: Long, @JvmField val name: String) {
    /**
     * 0 until a caller sets which clock the start time came from.
     */
    @JvmField
    var durationType = 0
}
