package app.callback

import applog.AppLogInstance
import com.bytedance.applog.store.kv.IKVStore

/**
 * The analytics configuration's persisted values.
 */
class Store(@JvmField val kvStore: IKVStore) {
    /** The instance the values belong to, set when the store is opened for it. */
    lateinit var appLog: AppLogInstance

    /** The event names the server's config blocks; null until a config names some. */
    @JvmField
    var blockedEvents: Set<String>? = null
}
