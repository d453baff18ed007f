// Stand-in for Fetch2's download database (com.tonyodev.fetch2.database.FetchDatabaseManagerImpl over its Room
// database), which no registry serves: the stored downloads, kept in memory in the order they were added.
package downloaddb;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.DownloadStatus;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase {
    public final List<DownloadInfo> downloads = new ArrayList<>();

    /** The queued downloads, oldest first. */
    public synchronized List<Download> getPendingDownloadsSorted(Object prioritySort) {
        // Ignores prioritySort and keeps insertion order; Fetch2 orders queued downloads by
        // priority, then creation time.
        List<Download> pending = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (info.j == DownloadStatus.QUEUED) {
                pending.add(info);
            }
        }
        return pending;
    }
}
