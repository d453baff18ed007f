/*
 * Static logger that writes to Android Log only when a level passes a shared threshold. Each write
 * resolves a tag. A tag that fails the d.c check is used as given. A null tag becomes "tt-rpc"
 * when d.b accepts that name. Otherwise the tag is the source file name of the caller.
 */
package rpc.log;

import android.util.Log;

import com.bytedance.rpc.log.LogLevel;
import com.bytedance.sdk.djx.proguard3.c.d;

public abstract class RpcLogger {
    /**
     * Mutable threshold shared by every caller; changing it affects all later logging.
     */
    public static LogLevel logLevel = LogLevel.DEBUG;

    public static String resolveCallerName(String callerName) {
        String tag = callerName;
        if (!d.c(tag)) {
            return tag;
        }
        if (tag == null && d.b("tt-rpc")) {
            return "tt-rpc";
        }
        // Use the source file name of the first caller outside this class as the tag
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Frame 0 is this method and frame 1 is debug or error, so frames 2 and 3 are checked; if
        // both belong to this class the input tag is returned, possibly null.
        for (int i = 2; i < 4; i++) {
            StackTraceElement stackTraceElement = stackTrace[i];
            if (!RpcLogger.class.getName().equals(stackTraceElement.getClassName())) {
                tag = stackTraceElement.getFileName();
                // 46 is '.', so "Foo.java" becomes "Foo"; a null file name or a leading dot leaves
                // the name unchanged.
                int lastIndexOf = tag == null ? -1 : tag.lastIndexOf(46);
                return lastIndexOf > 0 ? tag.substring(0, lastIndexOf) : tag;
            }
        }
        return tag;
    }

    public static void debug(String message) {
        if (isLoggable(LogLevel.DEBUG) && d.b(message)) {
            String resolveCallerName = resolveCallerName(null);
            Log.d(resolveCallerName, message.toString());
        }
    }

    public static void error(String tag, String message) {
        if (isLoggable(LogLevel.ERROR) && d.b(message)) {
            String resolveCallerName = resolveCallerName(tag);
            Log.e(resolveCallerName, message.toString());
        }
    }

    public static boolean isLoggable(LogLevel level) {
        // With the default DEBUG threshold, a level passes when its ordinal is at least DEBUG's
        // and the threshold's log() returns true.
        return level != null && logLevel.log() && logLevel.ordinal() <= level.ordinal();
    }
}
