package jobs

import applog.RequestContext
import worker.WorkItem
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The flush of a manager's queued work items (index 28: async events, 29: log sends): runs each item
 * the manager holds and drops it.
 */
class IndexedRunnable(@JvmField val index: Int, @JvmField val manager: RequestContext) : Runnable {
    override fun run() {
        val items = manager.extra as CopyOnWriteArraySet<*>
        for (item in items) {
            // Removed before it runs, so an item that throws is not run again. The loop walks a
            // snapshot of the set, so removing during it is allowed.
            items.remove(item)
            (item as WorkItem).run()
        }
    }
}
