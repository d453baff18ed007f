// Stand-in for APM Insight's AppLog (com.apm.applog), which no registry serves: an event of one AppLog
// instance, with that instance's header and context.

package m;

import android.content.Context;

import org.json.JSONObject;

public class EventRecord {
    public final Config config;

    public EventRecord(Config config) {
        this.config = config;
    }

    public static class Config {
        private final Context context;
        private final JSONObject header;

        public Config(Context context, JSONObject header) {
            this.context = context;
            this.header = header;
        }

        public Context getContext() {
            return context;
        }

        public JSONObject getHeader() {
            return header;
        }
    }
}
