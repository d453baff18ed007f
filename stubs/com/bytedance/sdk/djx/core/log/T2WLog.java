// Stand-in for the drama SDK's page-timing log (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.log;

import android.os.SystemClock;

import com.bytedance.sdk.djx.net.log.Upload4AppLog;
import com.bytedance.sdk.djx.utils.JSON;

import org.json.JSONObject;

/** Times a page from its creation to its first frame and load, and sends each step as an event. */
public class T2WLog {
    private final String mScene;
    private final long mInitTime = SystemClock.elapsedRealtime();
    private long mShowTime = -1;
    private long mShownTotal;
    private boolean mFragmentShow;
    private int mReqRetryNum;

    public T2WLog(String scene) {
        mScene = scene;
    }

    public int getReqRetryNum() {
        return mReqRetryNum;
    }

    public void setReqRetryNum(int num) {
        mReqRetryNum = num;
    }

    public void setIsFragmentShow(boolean show) {
        long now = SystemClock.elapsedRealtime();
        if (show && !mFragmentShow) {
            mShowTime = now;
        } else if (!show && mFragmentShow && mShowTime >= 0) {
            mShownTotal += now - mShowTime;
        }
        mFragmentShow = show;
    }

    public void sendInit() {
        send("t2w_init", -1);
    }

    public void sendFirstFrame(int position) {
        send("t2w_first_frame", position);
    }

    public void sendLoad(int position) {
        send("t2w_load", position);
    }

    public void sendTotalLog() {
        send("t2w_total", -1);
    }

    public void sendViewFinish() {
        send("t2w_view_finish", -1);
    }

    private void send(String event, int position) {
        JSONObject params = new JSONObject();
        JSON.putObject(params, "scene", mScene);
        JSON.putLong(params, "duration", SystemClock.elapsedRealtime() - mInitTime);
        JSON.putLong(params, "shown_duration", mShownTotal);
        JSON.putInt(params, "retry_num", mReqRetryNum);
        if (position >= 0) {
            JSON.putInt(params, "position", position);
        }
        Upload4AppLog.DEFAULT.send(event, null, params, null);
    }
}
