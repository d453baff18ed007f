package app.callback

import com.bytedance.applog.store.kv.IKVStore

/**
 * The analytics configuration's persisted values.
 */
class Store(@JvmField val kvStore: IKVStore)
