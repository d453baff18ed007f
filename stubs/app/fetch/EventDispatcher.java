// Stand-in for Fetch2's queue processor (com.tonyodev.fetch2.helper.PriorityListProcessorImpl), which no
// registry serves: what one pass over the queued downloads reads, and the timer for the next pass.
package app.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.FetchListener;

import downloadcore.DownloadCoordinator;
import downloadcore.FetchLogger;
import downloaddb.DownloadDatabase;
import fetch.NetworkPolicy;

/**
 * Reruns a pass on a main-looper handler after backoffTime; the pass has no body of its own and
 * runs only what is assigned to pass, unlike Fetch2's processor, which builds its own pass over
 * the queue.
 */
public class EventDispatcher {
    public static class DatabaseHolder {
        public final DownloadDatabase database;

        DatabaseHolder(DownloadDatabase database) {
            this.database = database;
        }
    }

    public static class NetworkInfoProvider {
        public final Context context;

        NetworkInfoProvider(Context context) {
            this.context = context;
        }
    }

    public static class ListenerCoordinator {
        public final FetchListener mainListener;

        ListenerCoordinator(FetchListener mainListener) {
            this.mainListener = mainListener;
        }
    }

    public final Object lock = new Object();
    public final DownloadCoordinator downloadManager;
    public final DatabaseHolder databaseHolder;
    public final NetworkInfoProvider networkInfoProvider;
    public final ListenerCoordinator listenerCoordinator;
    public final FetchLogger logger = new FetchLogger();
    public Object prioritySort;
    public NetworkPolicy globalNetworkType = NetworkPolicy.GLOBAL_OFF;
    public long backoffTime = 500L;
    /** One pass over the queue; scheduleNext runs it again after backoffTime. */
    public Runnable pass;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean processing = true;

    public EventDispatcher(Context context, DownloadCoordinator downloadManager, DownloadDatabase database,
            FetchListener mainListener) {
        this.downloadManager = downloadManager;
        this.databaseHolder = new DatabaseHolder(database);
        this.networkInfoProvider = new NetworkInfoProvider(context);
        this.listenerCoordinator = new ListenerCoordinator(mainListener);
    }

    public boolean isProcessing() {
        return processing;
    }

    /** Schedules the next pass with the backoff back at its start. */
    public void refresh() {
        backoffTime = 500L;
        handler.removeCallbacks(pass);
        scheduleNext();
    }

    public void scheduleNext() {
        if (pass != null && processing) {
            handler.postDelayed(pass, backoffTime);
        }
    }
}
