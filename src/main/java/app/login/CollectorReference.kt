package app.login

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference to a result in use, enqueued once the result is collected. A cacheable result's
 * value is held here so that it can be handed back then.
 */
class CollectorReference(
    @JvmField val key: InstallLogCollector?,
    collected: CollectedResult?,
    queue: ReferenceQueue<Any>
) : WeakReference<CollectedResult>(collected, queue) {
    @JvmField
    val cacheable = collected?.cacheable == true

    @JvmField
    var result: Any? = if (cacheable) collected?.value else null
}
