/*
 * Extends ThreadPoolExecutor and passes every setting through unchanged. Code reaches the one pool
 * through instance, which ThreadPools builds.
 */
package app.callback

import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's shared worker pool; ThreadPools builds the one instance.
 */
class TaskExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory,
    handler: RejectedExecutionHandler,
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler) {
    companion object {
        /**
         * Reads ThreadPools.executor on every access. With JvmStatic, Java callers reach the same
         * pool through a static getInstance().
         */
        @JvmStatic
        val instance: TaskExecutor get() = ThreadPools.executor
    }
}
