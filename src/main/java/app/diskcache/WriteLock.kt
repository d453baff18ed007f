package app.diskcache

import java.util.concurrent.locks.ReentrantLock

/**
 * The lock of one disk-cache key and how many threads wait on it or hold it.
 */
class WriteLock {
    @JvmField
    val lock = ReentrantLock()

    /**
     * Counts threads that wait for or hold lock; zero means none use it.
     */
    @JvmField
    var interestedThreads = 0
}
