/*
 * An atomic counter numbers the threads, so threads created at the same time never share a number.
 */
package app.callback

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the pool's threads "TaskExecutor-1", "TaskExecutor-2", ...
 */
class NamedThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    /**
     * incrementAndGet makes the first thread number 1.
     */
    override fun newThread(r: Runnable): Thread = Thread(r, "TaskExecutor-" + count.incrementAndGet())
}
