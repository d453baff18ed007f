// Stand-in for the TTSDK environment (com.pandora.common.env), which no registry serves: the SDK is never
// initialised here, so it has no configuration.

package com.pandora.common.env;

public final class Env {
    private Env() {
    }

    /** The configuration; the app never initialises one here, so null. */
    public static Config getConfig() {
        return null;
    }

    public static final class Config {
        private final String appRegion;

        public Config(String appRegion) {
            this.appRegion = appRegion;
        }

        public String getAppRegion() {
            return appRegion;
        }
    }
}
