// Stand-in for the drama SDK's org.json helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSON {
    private JSON() {
    }

    /** Parses text into an object; null or malformed text gives null. */
    public static JSONObject build(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static double getDouble(JSONObject json, String key) {
        return json == null ? 0d : json.optDouble(key, 0d);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static void putObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public static void putLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public static void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception ignore) {
        }
    }
}
