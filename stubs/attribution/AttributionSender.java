// Stand-in for the attribution SDK's request sender (the a.a.* classes), which no registry serves: a
// request whose answer was not "success" is kept for a later try; nothing is resent here.

package attribution;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Sends attribution requests; keeps the ones that failed. */
public final class AttributionSender {
    /** The requests that failed, oldest first. */
    public final List<JSONObject> failed = new ArrayList<>();

    public synchronized void handleFailure(JSONObject request) {
        failed.add(request);
    }
}
