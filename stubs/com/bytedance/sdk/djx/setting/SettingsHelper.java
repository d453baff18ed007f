// Stand-in for the drama SDK's remote settings (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.setting;

/** The SDK's settings come from its own servers, which this stand-in has not: they stay at their defaults. */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    /** Loads the remote settings; with no settings server there is nothing to load. */
    public static void a() {
    }
}
