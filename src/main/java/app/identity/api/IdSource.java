package app.identity.api;

import android.content.Context;

/**
 * A vendor's source of device identifiers (OAID).
 */
public interface IdSource {
    boolean isSupported(Context context);

    /**
     * The returned result may carry a null id; check it before use.
     */
    IdResult getIds(Context context);

    /** The identifiers read; id stays null when the source gave none. */
    class IdResult {
        public String id;
    }
}
