package applog;

import app.common.AppViewModel;

import org.json.JSONObject;

public final class RequestRecord implements RecordCallback {
    public final RecordCallback listener;
    public final JSONObject body;
    public final int index;

    public RequestRecord(int index, JSONObject body, RecordCallback listener) {
        this.index = index;
        this.body = body;
        this.listener = listener;
    }

    /**
     * Stores the body hash and time in slot index, so index must be within AppViewModel's arrays;
     * then passes the call on to the listener, if there is one.
     */
    @Override
    public final void onRecord() {
        AppViewModel.hashes[this.index] = this.body.toString().hashCode();
        AppViewModel.times[this.index] = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onRecord();
        }
    }

    @Override
    public final void onResult(int code) {
        if (this.listener != null) {
            this.listener.onResult(code);
        }
    }
}
