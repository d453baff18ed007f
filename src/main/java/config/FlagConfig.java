package config;

import android.os.Binder;

/**
 * The binder handed to the Honor OAID service for its limit-ad-tracking answer (DispatchHandler
 * kind 16); enabled holds the state. The answer's parcel layout is in no file, so this binder
 * reads none and enabled keeps what was set.
 */
public final class FlagConfig extends Binder {
    /**
     * Volatile, so a write on one thread is seen by readers on any other.
     */
    public volatile boolean enabled;
}
