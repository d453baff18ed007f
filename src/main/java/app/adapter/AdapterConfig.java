package app.adapter;

/**
 * The SDK's adapter settings that SdkConfig starts from: a switch and three optional values. As in
 * SdkConfig.NodeConfig, each bit set in the mask replaces the matching argument with its default
 * (false or null).
 */
public final class AdapterConfig {
    public final boolean enable;
    public final Object first;
    public final Object second;
    public final Object third;

    public AdapterConfig(boolean enable, Object first, Object second, Object third, int mask) {
        // Bit 1 forces enable off. Mask 6 keeps enable and third but clears first and second.
        this.enable = (mask & 1) == 0 && enable;
        this.first = (mask & 2) != 0 ? null : first;
        this.second = (mask & 4) != 0 ? null : second;
        this.third = (mask & 8) != 0 ? null : third;
    }
}
