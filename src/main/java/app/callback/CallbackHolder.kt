package app.callback

import android.content.Context
import com.bytedance.applog.store.kv.IKVStore

/**
 * A shared holder of the start-up code; kind selects what it holds.
 */
class CallbackHolder(@JvmField val kind: Int) {
    /** The crash SDK's key-value store ("apminsight", the preferences StartupTask 1 writes too). */
    fun b(context: Context): IKVStore = AppLogInitializer.openStore(context, "apminsight")
}
