// Stand-in for Fetch2's download manager (com.tonyodev.fetch2.downloader.DownloadManagerImpl), which no
// registry serves: the slots of the running downloads and the executor that runs them.
package downloadcore;

import android.content.Context;

import app.fetch.EventDispatcher;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.FileSlice;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public class DownloadCoordinator {
    /** The downloads that hold a slot, by id; the value is the downloader once it runs. */
    public static class Registry {
        public final Object lock = new Object();
        public final Map<Integer, Object> trackedDownloads = new LinkedHashMap<>();
    }

    public static class Options {
        public Object storageResolver;
    }

    public final Object lock = new Object();
    /** Running downloads by id; null while the slot is reserved but the task has not started. */
    public final Map<Integer, Runnable> activeDownloads = new HashMap<>();
    public final Registry registry = new Registry();
    public final int concurrentLimit;
    public final ExecutorService executor;
    public final FetchLogger logger = new FetchLogger();
    public final Options options = new Options();
    public final Context context;
    public final String namespace;
    public final FetchListener progressListener;
    public EventDispatcher queueProcessor;
    public int activeCount;
    private final SliceClient client;
    private final BiFunction<SliceDownloader, FileSlice, Runnable> sliceTask;
    private volatile boolean closed;

    public DownloadCoordinator(Context context, String namespace, int concurrentLimit, FetchListener progressListener,
            SliceClient client, BiFunction<SliceDownloader, FileSlice, Runnable> sliceTask) {
        this.context = context;
        this.namespace = namespace;
        this.concurrentLimit = concurrentLimit;
        this.progressListener = progressListener;
        this.client = client;
        this.sliceTask = sliceTask;
        executor = concurrentLimit > 0 ? Executors.newFixedThreadPool(concurrentLimit) : null;
    }

    public SliceDownloader createDownloader(Download download) {
        return new SliceDownloader((DownloadInfo) download, client,
                context.getCacheDir().getAbsolutePath() + "/fetch/" + namespace, sliceTask);
    }

    /** Frees the download's slot; a second call for the same download does nothing. */
    public void removeDownload(Download download) {
        synchronized (lock) {
            if (activeDownloads.containsKey(download.getId())) {
                activeDownloads.remove(download.getId());
                activeCount--;
            }
            synchronized (registry.lock) {
                registry.trackedDownloads.remove(download.getId());
            }
        }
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
