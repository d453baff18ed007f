package crash

/** How the app was launched, as the crash records report it. */
object LaunchState {
    /** The launch mode; 1 is a normal launch. */
    @JvmField
    var mode = 0

    /** Set when the process was started again after a launch crash. */
    @JvmField
    var relaunched = false

    /** When the app was launched (ms). */
    @JvmField
    var time = 0L
}
