// Stand-in for Fetch2's download observer (com.tonyodev.fetch2core.FetchObserver), which no registry serves:
// the tree only passes it along, so it has no members.
package transport;

public interface DownloadObserver {
}
