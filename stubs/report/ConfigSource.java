// Stand-in for the APM Insight crash SDK's event channel (com.apm.insight), which no registry serves: it
// keeps the events handed to it in memory; nothing is uploaded.

package report;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The channel crash events are sent through. */
public final class ConfigSource {
    private static final ConfigSource INSTANCE = new ConfigSource();

    /** The events sent so far. */
    public final List<JSONObject> events = new ArrayList<>();

    private ConfigSource() {
    }

    public static ConfigSource getInstance() {
        return INSTANCE;
    }
}
