/*
 * Captures one outgoing HTTP request and renders it as a JSON record. The record holds the app id
 * from the owning NetworkClient's config, the request id, URL, body, request headers, method code
 * and time. toJson reads the connection's request properties, which HttpURLConnection only allows
 * before the connection is opened.
 */
package app.callback;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import applog.NetworkClient;


public final class NetworkRequestJson implements JsonProvider {

    public final long time;
    /**
     * Stored as a byte and written to the JSON as a plain number.
     */
    public final byte method;
    public final JSONObject data;
    public final String url;
    public final HttpURLConnection connection;
    public final String requestId;
    public final NetworkClient owner;

    public NetworkRequestJson(NetworkClient owner, HttpURLConnection connection, String requestId, String url, JSONObject data, byte method, long time) {
        this.owner = owner;
        this.connection = connection;
        this.requestId = requestId;
        this.url = url;
        this.data = data;
        this.method = method;
        this.time = time;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject rootJson = new JSONObject();
        JSONObject headers = new JSONObject();
        try {
            Map<String, List<String>> headerFields = connection.getRequestProperties();
            // Example: "Accept" with values ["a","b"] becomes "Accept":"a,b".
            if (!headerFields.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                    headers.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                }
            }
            rootJson.put("appId", owner.appLog.initConfig.getAid());
            rootJson.put("nid", requestId);
            rootJson.put("url", url);
            rootJson.put("data", data);
            rootJson.put("header", headers);
            rootJson.put("method", method);
            rootJson.put("time", time);
            // If any step throws, for instance reading headers from an opened connection, the
            // catch falls through and the partly filled rootJson is returned instead.
            return rootJson;
        } catch (Throwable ignored) {
        }
        return rootJson;
    }
}
