// Stand-in for Fetch2's parallel file downloader (com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl),
// which no registry serves: fetches a download as one slice, through the slice task it is given, into its file.
package downloadcore;

import com.tonyodev.fetch2.DownloadStatus;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.FileSlice;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BiFunction;

public class SliceDownloader implements Runnable {
    /** Writes the slices into the download's file. */
    public static class OutputWriter {
        private final RandomAccessFile file;

        OutputWriter(RandomAccessFile file) {
            this.file = file;
        }

        public void setWriteOffset(long offset) throws IOException {
            file.seek(offset);
        }

        public void write(int length, byte[] buffer) throws IOException {
            file.write(buffer, 0, length);
        }
    }

    public final SliceClient client;
    /**
     * Nothing here writes into this folder, unlike the library, which keeps each slice's progress
     * in files under it so that an interrupted download can resume.
     */
    public final String fileTempDir;
    public final Object lock = new Object();
    public final FetchLogger logger = new FetchLogger();
    public Object interruptMonitor;
    public Object speedTracker;
    public volatile boolean interrupted;
    public volatile boolean terminated;
    public boolean unboundedLength;
    public long downloadedBytes;
    public Exception failure;
    public OutputWriter outputWriter;
    public ProgressRelay progressRelay;
    private final DownloadInfo download;
    private final BiFunction<SliceDownloader, FileSlice, Runnable> sliceTask;
    private RandomAccessFile output;

    public SliceDownloader(DownloadInfo download, SliceClient client, String fileTempDir,
            BiFunction<SliceDownloader, FileSlice, Runnable> sliceTask) {
        this.download = download;
        this.client = client;
        this.fileTempDir = fileTempDir;
        this.sliceTask = sliceTask;
    }

    public DownloadInfo currentDownload() {
        return download;
    }

    public void setDelegate(ProgressRelay relay) {
        progressRelay = relay;
    }

    @Override
    public void run() {
        try {
            File file = new File(download.d);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            output = new RandomAccessFile(file, "rw");
            outputWriter = new OutputWriter(output);
        } catch (IOException e) {
            logger.error("FileDownloader cannot open " + download.d, e);
            download.setStatus(DownloadStatus.FAILED);
            return;
        }
        unboundedLength = download.k < 1;
        download.setStatus(DownloadStatus.DOWNLOADING);
        sliceTask.apply(this, new FileSlice(download.a, 0, 0L, download.k, 0L)).run();
        download.m = downloadedBytes;
        if (!interrupted && !terminated) {
            download.setStatus(failure == null ? DownloadStatus.COMPLETED : DownloadStatus.FAILED);
        }
    }

    /** Closes the file once the slice has ended. */
    public void onSliceFinished() {
        try {
            output.close();
        } catch (IOException e) {
            logger.error("FileDownloader", e);
        }
    }
}
