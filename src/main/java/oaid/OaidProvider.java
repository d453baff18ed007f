package oaid;

import android.content.Context;

import app.callback.OaidResult;

/**
 * A source of the device's OAID: whether it can answer on this device, and its answer (null when
 * it has none).
 */
public interface OaidProvider {
    /**
     * Says only whether this source can answer here; it does not fetch the OAID.
     */
    boolean isAvailable(Context context);

    OaidResult getOaidInfo(Context context);
}
