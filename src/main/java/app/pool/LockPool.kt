package app.pool

import java.util.ArrayDeque

/**
 * Released disk-cache locks kept for reuse.
 */
class LockPool(@JvmField val kind: Int) {
    /**
     * ArrayDeque is not synchronized and rejects null elements.
     */
    @JvmField
    val pool = ArrayDeque<Any?>()
}
