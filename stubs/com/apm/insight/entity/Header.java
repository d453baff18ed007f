// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.entity;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The header of a crash record: one JSON object of device and app facts. */
public final class Header {
    private static final JSONObject RUNTIME = new JSONObject();

    public final JSONObject a = new JSONObject();

    private Header() {
    }

    public static Header a() {
        return new Header();
    }

    /** The map as a JSON object, merged over this header. */
    public JSONObject c(Map<?, ?> map) {
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                put(a, String.valueOf(e.getKey()), e.getValue());
            }
        }
        return a;
    }

    /** Device facts. */
    public void h() {
        put(a, "device_model", Build.MODEL);
        put(a, "device_brand", Build.BRAND);
        put(a, "os", "Android");
    }

    /** OS version facts. */
    public void j() {
        put(a, "os_version", Build.VERSION.RELEASE);
        put(a, "os_api", Build.VERSION.SDK_INT);
    }

    /** CPU facts. */
    public void k() {
        put(a, "cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }

    /** Adds the runtime values (set through addRuntimeHeader) to the header. */
    public static void f(Header header) {
        synchronized (RUNTIME) {
            java.util.Iterator<String> keys = RUNTIME.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                put(header.a, k, RUNTIME.opt(k));
            }
        }
    }

    /** Takes the process-wide runtime values into json. */
    public static void addRuntimeHeader(JSONObject json) {
        if (json == null) {
            return;
        }
        synchronized (RUNTIME) {
            put(json, "sdk_version_name", "stand-in");
            put(RUNTIME, "update_time", System.currentTimeMillis());
        }
    }

    /** True when json holds nothing. */
    public static boolean i(JSONObject json) {
        return json == null || json.length() == 0;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
