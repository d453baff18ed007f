package monitor;

/**
 * The crash monitor that app ids are handed to after a Java crash, once one is registered.
 */
public final class MonitorRegistry {
    public interface Monitor {
        void handleAid(String aid);
    }

    private static final MonitorRegistry INSTANCE = new MonitorRegistry();

    /**
     * Volatile, so a monitor registered on one thread is seen on another; null until registered.
     */
    public volatile Monitor monitor;

    public static MonitorRegistry getInstance() {
        return INSTANCE;
    }
}
