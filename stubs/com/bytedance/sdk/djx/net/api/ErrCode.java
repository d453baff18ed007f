// Stand-in for the drama SDK's error codes (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.api;

public final class ErrCode {
    public static final int NET_ERROR = -1;
    public static final int HTTP_ERROR = -2;
    public static final int PARSE_ERROR = -3;

    private ErrCode() {
    }

    public static String msg(int code) {
        switch (code) {
            case NET_ERROR:
                return "network error";
            case HTTP_ERROR:
                return "http error";
            case PARSE_ERROR:
                return "data parse error";
            default:
                return "error code " + code;
        }
    }
}
