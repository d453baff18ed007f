/*
 * Sends every logging call to logcat under the tag LogManager, sometimes with a suffix. Levels go
 * through priority and message text through format, which fills placeholders left to right. The
 * debug, info, warn and error methods pick their logcat call directly and ignore any level
 * argument. The companion holds one instance, created with the class, and all five accessors
 * return it typed as Logger.
 */
package logging

import android.util.Log

/**
 * The process-wide Logger. Messages may hold "{}" placeholders, filled in order by the arguments.
 */
class LogManager private constructor() : Logger {

    /**
     * A Throwable tag is not used as a tag: its stack trace is appended and the plain TAG is used.
     * Any other non-null tag is appended as LogManager/tag.
     */
    fun log(level: Int, tag: Any?, msg: String?, vararg args: Any?) {
        val text = format(msg, args)
        if (tag is Throwable) Log.println(priority(level), TAG, text + "\n" + Log.getStackTraceString(tag))
        else Log.println(priority(level), if (tag == null) TAG else "$TAG/$tag", text)
    }

    /** A message of one of the SDK's modules (category), under its tags, with the failure that caused it. */
    fun log(category: Int, level: Int, tags: List<*>?, t: Throwable?, msg: String?, vararg args: Any?) {
        // Tags ["ad", "load"] give LogManager/ad/load; an empty list gives LogManager/ with
        // nothing after the slash.
        val tag = if (tags == null) TAG else "$TAG/${tags.joinToString("/")}"
        Log.println(priority(level), tag, format(msg, args) + if (t == null) "" else "\n" + Log.getStackTraceString(t))
    }

    /**
     * The throwable is passed as the tag, so log prints its stack trace; a null t gives the plain
     * TAG.
     */
    fun logMessage(level: Int, t: Throwable?, msg: String?) = log(level, t, msg)

    fun logError(level: Int, t: Throwable?, msg: String?) = error(level, t, msg)

    fun logThrowable(tag: Any?, msg: String?, t: Throwable?, vararg args: Any?) {
        Log.e(TAG, "[$tag] " + format(msg, args), t)
    }

    fun debug(msg: String?, vararg args: Any?) {
        Log.d(TAG, format(msg, args))
    }

    fun debug(level: Int, tags: List<*>?, msg: String?, vararg args: Any?) {
        Log.d(if (tags == null) TAG else "$TAG/${tags.joinToString("/")}", format(msg, args))
    }

    fun info(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    fun info(level: Int, tags: List<*>?, msg: String?, vararg args: Any?) {
        Log.i(if (tags == null) TAG else "$TAG/${tags.joinToString("/")}", format(msg, args))
    }

    fun warn(tag: Any?, msg: String?, t: Throwable?) {
        Log.w(TAG, "[$tag] $msg", t)
    }

    fun warn(level: Int, t: Throwable?, msg: String?, vararg args: Any?) {
        Log.w(TAG, format(msg, args), t)
    }

    fun error(level: Int, t: Throwable?, msg: String?, vararg args: Any?) {
        Log.e(TAG, format(msg, args), t)
    }

    /**
     * The arguments are joined with spaces; no placeholders are filled here.
     */
    fun error(t: Throwable?, vararg args: Any?) {
        Log.e(TAG, args.joinToString(" "), t)
    }

    fun report(tag: Any?, msg: String?, t: Throwable?) {
        Log.e(TAG, "[$tag] $msg", t)
    }

    companion object {
        private const val TAG = "LogManager"
        private val INSTANCE = LogManager()

        @JvmStatic fun getLogger(): Logger = INSTANCE
        @JvmStatic fun getInstance(): Logger = INSTANCE
        @JvmStatic fun instance(): Logger = INSTANCE
        @JvmStatic fun get(): Logger = INSTANCE
        @JvmStatic fun global(): Logger = INSTANCE

        /** Level 0 is verbose, 1 debug, 2 info, 3 warn, 4 and above error. */
        private fun priority(level: Int) = (Log.VERBOSE + level).coerceAtMost(Log.ERROR)

        /**
         * For example, "a{}b{}c" with args (1) gives "a1b{}c": unused placeholders stay as
         * written, extra arguments are dropped, and a null message becomes "null".
         */
        private fun format(msg: String?, args: Array<out Any?>): String {
            val out = StringBuilder()
            var from = 0
            var next = 0
            val text = msg ?: "null"
            while (true) {
                val at = text.indexOf("{}", from)
                if (at < 0 || next >= args.size) break
                out.append(text, from, at).append(args[next++])
                from = at + 2
            }
            return out.append(text, from, text.length).toString()
        }
    }
}
