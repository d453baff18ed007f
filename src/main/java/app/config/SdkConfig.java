/*
 * Holds process-wide SDK settings in static fields: a fixed node configuration, a default adapter
 * configuration, and a mutable current adapter configuration that starts out as the default.
 * NodeConfig is an immutable pair of an enable flag and a timeout with value-based equality. Its
 * mask constructor substitutes defaults for each field whose bit is set.
 */
package app.config;

import app.adapter.AdapterConfig;

import androidx.fragment.app.e;

public final class SdkConfig {
    public static final NodeConfig nodeConfig;
    public static final AdapterConfig defaultConfig;
    public static final String CONFIG_URL = "https://lf-event-manager.oceanengine.com/obj/oceanus-project/android_sdk_conf.json";
    /**
     * Not final, so other code can swap in a new configuration; the static block points it at
     * defaultConfig.
     */
    public static AdapterConfig current;
    public static final SdkConfig INSTANCE = new SdkConfig();
    /**
     * Volatile so a write on one thread is seen by readers on others; it starts at -1.
     */
    public static volatile long cachedTimestamp = -1L;

    public static final class NodeConfig {
        public final boolean enable;
        public final long timeout;

        /**
         * Mask 3 sets both bits, so this gives enable false and timeout 200, the same values as
         * the static nodeConfig.
         */
        public NodeConfig() {
            this(false, 0L, 3);
        }

        public NodeConfig(boolean enable, long timeout) {
            this.enable = enable;
            this.timeout = timeout;
        }

        // Each bit set in the mask replaces the matching argument with its default value
        public NodeConfig(boolean enable, long timeout, int mask) {
            this((mask & 1) != 0 ? false : enable, (mask & 2) != 0 ? 200L : timeout);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof NodeConfig) {
                    NodeConfig config = (NodeConfig)other;
                    if (this.enable == config.enable && this.timeout == config.timeout) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int hash = this.enable ? 1 : 0;
            long timeout = this.timeout;
            // Folds the 64-bit timeout into an int by XORing its high and low halves, as
            // Long.hashCode does, so equal configs hash equally.
            return (hash * 31 + (int)(timeout ^ timeout >>> 32));
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("INodeConfig(enable=");
            builder.append(this.enable);
            builder.append(", timeout=");
            return e.r(this.timeout, ")", builder);
        }

    }

    static {
        nodeConfig = new NodeConfig(false, 200L);
        defaultConfig = new AdapterConfig(false, null,null, null, 15);

        current = defaultConfig;
    }

}
