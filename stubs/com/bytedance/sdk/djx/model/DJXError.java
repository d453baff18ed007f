// Stand-in for the drama SDK's error model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public class DJXError {
    public int code;
    public String msg;
    public String requestId;

    public static DJXError build(int code, String msg) {
        DJXError error = new DJXError();
        error.code = code;
        error.msg = msg;
        return error;
    }

    @Override
    public String toString() {
        return "DJXError{code=" + code + ", msg='" + msg + "', requestId='" + requestId + "'}";
    }
}
