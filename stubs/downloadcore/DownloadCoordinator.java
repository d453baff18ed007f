// Stand-in for Fetch2's download manager (com.tonyodev.fetch2.downloader.DownloadManagerImpl), which no
// registry serves: the slots of the running downloads and the executor that runs them.
package downloadcore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadCoordinator {
    /** The downloads each running download's slot was reserved for, by id. */
    public static class Registry {
        public final Object lock = new Object();
        public final Map<Integer, Object> trackedDownloads = new LinkedHashMap<>();
    }

    public final Object lock = new Object();
    /** Running downloads by id; null while the slot is reserved but the task has not started. */
    public final Map<Integer, Runnable> activeDownloads = new HashMap<>();
    public final Registry registry = new Registry();
    public final int concurrentLimit;
    public final ExecutorService executor;
    public final FetchLogger logger = new FetchLogger();
    public int activeCount;
    private volatile boolean closed;

    public DownloadCoordinator(int concurrentLimit) {
        this.concurrentLimit = concurrentLimit;
        executor = concurrentLimit > 0 ? Executors.newFixedThreadPool(concurrentLimit) : null;
    }

    public boolean canAcceptDownloads() {
        synchronized (lock) {
            return !closed && activeCount < concurrentLimit;
        }
    }

    public boolean containsDownload(int id) {
        synchronized (lock) {
            return !closed && activeDownloads.containsKey(id);
        }
    }

    public void ensureNotClosed() {
        if (closed) {
            throw new IllegalStateException("DownloadManager is already shutdown.");
        }
    }
}
