// Stand-in for APM Insight's AppLog (com.apm.applog), which no registry serves: it keeps settings and the
// requests handed to it in memory; nothing goes over the network.

package com.apm.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppLog {
    private static volatile boolean encryptAndCompress = true;
    private static final NetClient NET_CLIENT = new NetClient();
    private static final Map<Context, AppLog> INSTANCES = new HashMap<>();

    private final Map<String, Boolean> eventVerify = new HashMap<>();
    private final String did = UUID.randomUUID().toString().replace("-", "");

    private AppLog() {
    }

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static NetClient getNetClient() {
        return NET_CLIENT;
    }

    public static synchronized AppLog getInstance(Context context) {
        Context key = context == null ? null : context.getApplicationContext();
        return INSTANCES.computeIfAbsent(key, k -> new AppLog());
    }

    /** This instance's device id: made once and kept. */
    public String getDid() {
        return did;
    }

    public synchronized void setRangersEventVerifyEnable(boolean enable, String config) {
        eventVerify.put(config, enable);
    }

    /** Keeps each request; none is sent, so each answers with status 0 and no body. */
    public static final class NetClient {
        private final List<Request> requests = new ArrayList<>();

        public synchronized Response a(String url, Map<String, String> headers, byte[] body) {
            requests.add(new Request(url, headers == null ? Collections.emptyMap() : new HashMap<>(headers), body));
            return new Response(0, null);
        }

        public synchronized List<Request> getRequests() {
            return new ArrayList<>(requests);
        }
    }

    public static final class Request {
        public final String url;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String url, Map<String, String> headers, byte[] body) {
            this.url = url;
            this.headers = headers;
            this.body = body;
        }
    }

    public static final class Response {
        public final int statusCode;
        public final byte[] body;

        Response(int statusCode, byte[] body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}
