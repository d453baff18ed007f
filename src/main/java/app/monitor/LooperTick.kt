package app.monitor

/**
 * The crash SDK's main-looper tick (ResultRunnable 23): whether it is stopped (c), the task it
 * ticks (d), the runnable it re-posts every 500 ms (b_3) and when it last ticked (f).
 */
class LooperTick(@JvmField val d: Any?) {
    @JvmField
    var c = false

    @JvmField
    var b_3: Any? = null

    /**
     * f is shared by every instance, not kept per tick.
     */
    companion object {
        @JvmField
        var f = 0L
    }
}
