// Stand-in for the APM Insight crash SDK's event upload (com.apm.insight), which no registry serves: it
// hands the event to the in-memory channel; nothing is uploaded.

package report;

import org.json.JSONObject;

/** Sends one crash event (its data and header) through the channel. */
public final class ConfigTask implements Runnable {
    private final JSONObject event;

    /** kind is the event's channel; there is one here. */
    public ConfigTask(JSONObject event, int kind) {
        this.event = event;
    }

    @Override
    public void run() {
        ConfigSource source = ConfigSource.getInstance();
        synchronized (source.events) {
            source.events.add(event);
        }
    }
}
