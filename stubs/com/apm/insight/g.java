// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import android.app.Application;
import android.content.Context;

import com.apm.insight.runtime.ConfigManager;

import java.util.UUID;

/** The SDK's global state: context, config, switches. */
public final class g {
    /** The application context, once set. */
    public static volatile Context a;
    /** The SDK's configuration. */
    public static final ConfigManager g = new ConfigManager();
    /** Whether the main-looper monitor is on. */
    public static volatile boolean t;
    /** Whether the extra dumps (maps, fds, meminfo, threads) are taken. */
    public static volatile boolean w;
    private static final Env ENV = new Env();

    private g() {
    }

    public static Env a() {
        return ENV;
    }

    /** The current process name, or "" before the context is set. */
    public static String g() {
        Context context = a;
        if (context == null) {
            return "";
        }
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    /** A fresh id for one crash. */
    public static String b(long time, CrashType type, boolean isJava, boolean isLaunch) {
        return time + "_" + type.name().toLowerCase() + "_" + UUID.randomUUID();
    }

    /** The SDK's view of the app: its device id and application. */
    public static final class Env {
        /** The device id (AppLog's), or null before the context is set. */
        public String L() {
            Context context = a;
            return context == null ? null : com.apm.applog.AppLog.getInstance(context).getDid();
        }

        /** The application, or null before the context is set. */
        public Object E() {
            Context context = a;
            return context == null ? null : context.getApplicationContext();
        }

        /** The application context (g.a). */
        public Context P() {
            return a;
        }
    }
}
