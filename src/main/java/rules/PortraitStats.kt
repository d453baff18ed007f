package rules

import java.util.concurrent.atomic.AtomicInteger

/**
 * How many crash portraits this process has written.
 */
object PortraitStats {
    /**
     * Atomic, so increments from different threads are never lost.
     */
    @JvmField
    val count = AtomicInteger()
}
