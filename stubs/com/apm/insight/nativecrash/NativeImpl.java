// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.nativecrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The native side of the crash SDK. No native library is loaded: the dump calls write what Java can
 * read from /proc, and the rest keep their flags in memory.
 */
public final class NativeImpl {
    /** Whether the native layer is on; it never is here. */
    public static volatile boolean c_3;
    private static volatile boolean started;
    private static volatile boolean resolveEnabled;

    private NativeImpl() {
    }

    /** Starts the native handler (not loaded here). */
    public static void x() {
        started = true;
    }

    /** Stops it. */
    public static void y() {
        started = false;
    }

    /** Restarts it after an error. */
    public static void B() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void f(boolean enable) {
        resolveEnabled = enable;
    }

    public static boolean isResolveEnabled() {
        return resolveEnabled;
    }

    /** The native header file as text, or null when unreadable. */
    public static String a(String path) {
        return read(path);
    }

    /** Writes the tombstone for the crash directory (none without a native crash). */
    public static void d(File dir) {
    }

    /** CPU ticks of a thread, from /proc/self/task/<tid>/stat (utime + stime). */
    public static long n(int tid) {
        String stat = read("/proc/self/task/" + tid + "/stat");
        if (stat == null) {
            return 0;
        }
        int close = stat.lastIndexOf(')');
        String[] f = stat.substring(close + 2).split(" ");
        return f.length > 12 ? Long.parseLong(f[11]) + Long.parseLong(f[12]) : 0;
    }

    /** Appends logcat lines to the file. */
    public static void e(String path, String lines, String priority) {
        write(path, lines, true);
    }

    /** Memory maps dump. */
    public static void u(String path) {
        copy("/proc/self/maps", path);
    }

    /** Open file descriptors dump. */
    public static void s(String path) {
        File[] fds = new File("/proc/self/fd").listFiles();
        StringBuilder sb = new StringBuilder();
        if (fds != null) {
            for (File fd : fds) {
                String target;
                try {
                    target = fd.getCanonicalPath();
                } catch (IOException e) {
                    target = "?";
                }
                sb.append(fd.getName()).append(" -> ").append(target).append('\n');
            }
        }
        write(path, sb.toString(), false);
    }

    /** Memory info dump. */
    public static void q(String path) {
        copy("/proc/self/status", path);
    }

    /** Threads dump. */
    public static void v(String path) {
        StringBuilder sb = new StringBuilder();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append(t.getId()).append(' ').append(t.getName()).append(' ').append(t.getState()).append('\n');
        }
        write(path, sb.toString(), false);
    }

    private static void copy(String from, String to) {
        String s = read(from);
        if (s != null) {
            write(to, s, false);
        }
    }

    private static String read(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(String path, String text, boolean append) {
        try (FileWriter w = new FileWriter(path, append)) {
            w.write(text);
        } catch (IOException ignored) {
        }
    }
}
