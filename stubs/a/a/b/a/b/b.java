// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.b;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One conversion event, plus the SDK's shared launch state. */
public final class b {
    /** The launch parameters, once the app has built them. */
    public static volatile JSONObject a;
    /** How long the start-up task took (ms), or -1 while it has not finished. */
    public static volatile long b = -1L;
    /** The OAID, once known. */
    public static volatile String c;
    /** When the start-up task started. */
    public static volatile long d;

    static final List<b> PENDING = new ArrayList<>();
    static final List<b> REPORTED = new ArrayList<>();

    public final String name;
    /** The event's kind code, as the app sets it. */
    public String g;
    /** The event's own parameters. */
    public JSONObject h;
    public String tag;

    public b(String name) {
        this.name = name;
    }

    /** Queues the event under the tag until the reporter sends the queue. */
    public void a(String tag) {
        this.tag = tag;
        synchronized (PENDING) {
            PENDING.add(this);
        }
    }

    public static List<b> reported() {
        synchronized (PENDING) {
            return new ArrayList<>(REPORTED);
        }
    }
}
