package diag

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import applog.MetricRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * Error metrics of the analytics store, and the main looper's queued messages for crash reports.
 */
object Diagnostics {
    @JvmStatic
    fun reportError(monitor: MetricRecord.Sink?, t: Throwable) {
        // Without a sink no metric is built.
        if (monitor == null) return
        val record = MetricRecord(2)
        record.error = t
        monitor.record(record)
    }

    /** The main queue's waiting messages, each with how long from now it is due (negative when late). */
    @JvmStatic
    fun pendingMessages(now: Long): JSONArray {
        val result = JSONArray()
        try {
            val queue: MessageQueue = Looper.getMainLooper().queue
            // mMessages and next are hidden fields; if reflection fails, the array comes back
            // empty or partial.
            val head = MessageQueue::class.java.getDeclaredField("mMessages")
            head.isAccessible = true
            val next = Message::class.java.getDeclaredField("next")
            next.isAccessible = true
            // Holds the queue's own lock while walking the chain.
            synchronized(queue) {
                // At most 100 messages are listed.
                var msg = head.get(queue) as Message?
                while (msg != null && result.length() < 100) {
                    val item = JSONObject()
                    // Example: due at 1500 with now 1000 gives 500; an overdue message gives a
                    // negative value.
                    item.put("when", msg.`when` - now)
                    item.put("message", msg.toString())
                    result.put(item)
                    msg = next.get(msg) as Message?
                }
            }
        } catch (ignored: Throwable) {
        }
        return result
    }
}
