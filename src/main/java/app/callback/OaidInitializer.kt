package app.callback

import android.content.Context
import com.bytedance.applog.IOaidObserver
import oaid.OaidProvider
import qa.Callback2
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock

/**
 * Loads the OAID once: the stored model first, then the provider's answer, which is stored under
 * "oaid". The last id and model are kept for every reader.
 */
class OaidInitializer(
    @JvmField val context: Context,
    @JvmField val adapter: Store,
    @JvmField val oaidProvider: OaidProvider?
) {
    @JvmField
    val lock = ReentrantLock()

    /** The provider's own timestamp of its last answer, when it gives one. */
    @JvmField
    var resultTimestamp: Long? = null

    /** Where the model is kept: target is the key-value store, readOaidModel reads it back. */
    interface Store {
        val target: Any?

        fun readOaidModel(): OaidModel?
    }

    companion object {
        @JvmField
        var oaidId: String? = null

        @JvmField
        var oaidModel: Map<String, Any>? = null

        @JvmField
        var callback: Callback2? = null

        /**
         * A copy-on-write set, so adding or removing observers while others read is allowed.
         */
        private val observers = CopyOnWriteArraySet<IOaidObserver>()

        @JvmStatic
        fun getObservers(): Array<IOaidObserver> = observers.toTypedArray()

        @JvmStatic
        fun notifyObservers(oaid: IOaidObserver.Oaid, observers: Array<IOaidObserver>) {
            // Calls go in array order on the caller's thread; one that throws stops the rest.
            for (observer in observers) {
                observer.onOaidLoaded(oaid)
            }
        }
    }
}
