package app.trace

/**
 * A thread's stack as text, one "at ..." line per frame, as a Throwable prints it.
 */
object StackTraceFormatter {
    @JvmStatic
    fun format(frames: Array<StackTraceElement>): String {
        val sb = StringBuilder()
        for (frame in frames) {
            sb.append("\tat ").append(frame).append('\n')
        }
        return sb.toString()
    }
}
