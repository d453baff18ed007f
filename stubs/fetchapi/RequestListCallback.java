// Stand-in for Fetch2's result callback (com.tonyodev.fetch2core.Func over a list), which no registry serves:
// hears the requests rebuilt from stored downloads, each with its value.
package fetchapi;

import com.tonyodev.fetch2.Request;

import java.util.List;

import kotlin.Pair;

public interface RequestListCallback {
    void call(List<Pair<Request, Object>> requests);
}
