// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the config, header fields, observers and events in static memory and returns copies of the
 * header and event lists; the stored observers are never called, and the device id is a random
 * dashless UUID made locally instead of one from the real SDK's device registration.
 */
public final class AppLog {
    private static volatile InitConfig initConfig;
    private static volatile Context context;
    private static volatile String did;
    private static volatile boolean encryptAndCompress;
    private static final List<IDataObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> HEADER = new HashMap<>();
    private static final List<Event> EVENTS = new ArrayList<>();

    private AppLog() {
    }

    public static void init(Context ctx, InitConfig config, Activity activity) {
        context = ctx == null ? null : ctx.getApplicationContext();
        initConfig = config;
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void addDataObserver(IDataObserver observer) {
        if (observer != null) {
            OBSERVERS.add(observer);
        }
    }

    public static void setHeaderInfo(String key, Object value) {
        synchronized (HEADER) {
            HEADER.put(key, value);
        }
    }

    public static Map<String, Object> getHeader() {
        synchronized (HEADER) {
            return new HashMap<>(HEADER);
        }
    }

    /** The device id: made once, on first request, and kept for the process. */
    public static String getDid() {
        if (did == null) {
            synchronized (AppLog.class) {
                if (did == null) {
                    did = UUID.randomUUID().toString().replace("-", "");
                }
            }
        }
        return did;
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        synchronized (EVENTS) {
            EVENTS.add(new Event(event, params));
        }
    }

    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class Event {
        public final String name;
        public final JSONObject params;
        public final long time = System.currentTimeMillis();

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }
}
