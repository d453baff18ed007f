package crashbody

import com.apm.insight.CrashType
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The custom-data providers registered per app id, asked for their data when a crash is written.
 */
object CustomDataRegistry {
    interface CustomData {
        /** The app id the data belongs to. */
        fun g(): String?

        /** The data to attach to a crash of this type. */
        fun c(type: CrashType, extra: Any?, isMainProcess: Boolean): JSONObject?
    }

    /**
     * Concurrent queue, so providers can register while a crash is being written.
     */
    @JvmField
    val queue = ConcurrentLinkedQueue<CustomData?>()
}
