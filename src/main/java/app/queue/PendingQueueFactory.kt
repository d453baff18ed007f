/*
 * Builds a PendingQueue with an empty items list, serving as queueLazy's initializer.
 */
package app.queue


class PendingQueueFactory : Function0<PendingQueue> {

    override fun invoke(): PendingQueue {
        return PendingQueue().apply {
            items = ArrayList()
        }
    }

    companion object {
        val instance: PendingQueueFactory = PendingQueueFactory()
    }
}
