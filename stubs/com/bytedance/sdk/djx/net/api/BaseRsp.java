// Stand-in for the drama SDK's API response base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.api;

import com.bytedance.sdk.djx.model.DJXError;

import org.json.JSONObject;

/** The code and message every API response carries; code 0 is success. */
public class BaseRsp {
    protected int code = -1;
    protected String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == 0;
    }

    public void parseComm(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optInt("code", -1);
        msg = json.optString("msg", null);
    }

    public DJXError toDJXError() {
        return DJXError.build(code, msg == null || msg.isEmpty() ? ErrCode.msg(code) : msg);
    }
}
