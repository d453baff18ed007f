// Stand-in for Fetch2's result callback (com.tonyodev.fetch2core.Func over a list), which no registry serves:
// hears the responses of a batch of requests.
package transport;

import java.util.List;

import download.fetch.StreamResponse;

public interface StreamResponseCallback {
    void call(List<StreamResponse> responses);
}
