package app.trace

import org.json.JSONArray
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

/**
 * A thread's stack as text, one "at ..." line per frame, as a Throwable prints it.
 */
object StackTraceFormatter {
    @JvmStatic
    fun format(frames: Array<StackTraceElement>): String {
        val sb = StringBuilder()
        for (frame in frames) {
            // Uses the same "\tat frame" layout as printStackTrace, with a newline after the last
            // frame too.
            sb.append("\tat ").append(frame).append('\n')
        }
        return sb.toString()
    }

    /** The throwable's full trace, causes included. */
    @JvmStatic
    fun stackOf(t: Throwable): String {
        val writer = StringWriter()
        // printStackTrace also writes the causes and suppressed throwables.
        t.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    /** Every live thread's stack except the one named skipName, whose stack the report already holds. */
    @JvmStatic
    fun allThreadStacks(skipName: String?): JSONArray {
        val result = JSONArray()
        // This is a snapshot, so threads started afterwards are missing. A null skipName skips
        // nothing, because thread names are never null.
        for ((thread, frames) in Thread.getAllStackTraces()) {
            if (thread.name == skipName) continue
            result.put(JSONObject().put("thread_name", thread.name).put("thread_stack", format(frames)))
        }
        return result
    }
}
