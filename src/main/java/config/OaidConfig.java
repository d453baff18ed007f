package config;

import android.os.Binder;

/**
 * The binder handed to the Honor OAID service for its id answer (DispatchHandler kind 16); value
 * holds the id. The answer's parcel layout is in no file, so this binder reads none and value
 * keeps what was set.
 */
public final class OaidConfig extends Binder {
    /**
     * Volatile like FlagConfig.enabled; it stays null until something sets it.
     */
    public volatile String value;
}
