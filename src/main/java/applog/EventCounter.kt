package applog

import java.util.concurrent.atomic.AtomicLong

/**
 * The running index given to each event made in this process.
 */
object EventCounter {
    /**
     * It is atomic, so threads that take the next index never get the same one.
     */
    @JvmField
    val sequence = AtomicLong()
}
