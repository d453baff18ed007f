// Stand-in for Fetch2's downloader delegate (com.tonyodev.fetch2.helper.FileDownloaderDelegate), which no
// registry serves: passes a slice's progress on to the listener.
package downloadcore;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlockInfo;

public class ProgressRelay {
    private final FetchListener listener;
    final Object storageResolver;

    public ProgressRelay(FetchListener listener, Object storageResolver) {
        this.listener = listener;
        this.storageResolver = storageResolver;
    }

    public void onProgress(Download download, DownloadBlockInfo block, Object speedTracker) {
        listener.onProgress(download, block.e_3, download.getDownloaded());
    }
}
