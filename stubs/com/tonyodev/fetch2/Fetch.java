// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.DownloadBlockInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads requests one at a time, each to its file, and tells the listeners how it goes. */
public class Fetch {
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final String namespace;
    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();

    public Fetch(Context context) {
        this(context, new OkHttpClient());
    }

    public Fetch(Context context, OkHttpClient client) {
        this.namespace = context == null ? "fetch" : context.getPackageName();
        this.client = client;
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Queues the request; the answer is its download id. */
    public int enqueue(Request request) {
        DownloadInfo info = new DownloadInfo();
        // The id hashes url plus file, so enqueueing the same pair again replaces the entry.
        // Start-on-enqueue, priority and network type are not copied, and the retry limit is kept
        // but never read: unlike Fetch2, every request is downloaded in turn without waiting for a
        // network, and a failure is never retried.
        info.a = (request.url + request.file).hashCode();
        info.b_3 = namespace;
        info.c = request.url;
        info.d = request.file;
        info.g.putAll(request.c);
        info.s = request.i;
        info.r = request.j;
        info.j = DownloadStatus.QUEUED;
        downloads.put(info.a, info);
        post(l -> l.onQueued(info, false));
        executor.execute(() -> run(info));
        return info.a;
    }

    /** Stops the download if it runs, and deletes its file. */
    public Fetch delete(int id) {
        DownloadInfo info = downloads.remove(id);
        Call call = calls.remove(id);
        if (call != null) {
            call.cancel();
        }
        if (info != null) {
            info.j = DownloadStatus.DELETED;
            if (info.d != null) {
                new File(info.d).delete();
            }
            post(l -> l.onDeleted(info));
        }
        return this;
    }

    public void close() {
        for (Call call : calls.values()) {
            call.cancel();
        }
        executor.shutdownNow();
        listeners.clear();
    }

    private void run(DownloadInfo info) {
        if (!downloads.containsKey(info.a)) {
            return;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(info.c);
        for (Map.Entry<String, String> h : info.g.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        Call call = client.newCall(builder.build());
        calls.put(info.a, call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                fail(info, response.code() == 404 ? DownloadError.HTTP_NOT_FOUND : DownloadError.REQUEST_NOT_SUCCESSFUL, null);
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                fail(info, DownloadError.EMPTY_RESPONSE_FROM_SERVER, null);
                return;
            }
            info.k = body.contentLength();
            info.j = DownloadStatus.DOWNLOADING;
            DownloadBlockInfo block = new DownloadBlockInfo();
            block.a = info.a;
            block.d = info.k;
            List<DownloadBlock> blocks = Collections.singletonList(block);
            post(l -> l.onStarted(info, blocks, 1));
            File file = new File(info.d);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                fail(info, DownloadError.FILE_NOT_CREATED, null);
                return;
            }
            long last = 0;
            // The file is opened fresh with no Range header, so unlike Fetch2 a partial download
            // is overwritten rather than resumed.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    info.m += n;
                    block.e_3 = info.m;
                    long now = System.currentTimeMillis();
                    if (now - last >= PROGRESS_INTERVAL_MS) {
                        last = now;
                        long done = info.m;
                        long fetched = n;
                        // Fetch2 passes an ETA in milliseconds and a bytes-per-second speed here;
                        // this stub passes the last chunk's size and the bytes done so far.
                        post(l -> l.onProgress(info, fetched, done));
                    }
                }
            }
            if (info.k < 0) {
                info.k = info.m;
            }
            info.j = DownloadStatus.COMPLETED;
            post(l -> l.onCompleted(info));
        } catch (UnknownHostException e) {
            fail(info, DownloadError.UNKNOWN_HOST, e);
        } catch (SocketTimeoutException e) {
            fail(info, DownloadError.CONNECTION_TIMED_OUT, e);
        } catch (IOException e) {
            if (downloads.containsKey(info.a)) {
                fail(info, DownloadError.UNKNOWN_IO_ERROR, e);
            }
        } catch (RuntimeException e) {
            fail(info, DownloadError.UNKNOWN, e);
        } finally {
            calls.remove(info.a);
        }
    }

    private void fail(DownloadInfo info, DownloadError error, Throwable t) {
        info.j = DownloadStatus.FAILED;
        info.i(error);
        post(l -> l.onError(info, error, t));
    }

    private interface Event {
        void send(FetchListener listener);
    }

    private void post(Event event) {
        main.post(() -> {
            for (FetchListener l : new ArrayList<>(listeners)) {
                event.send(l);
            }
        });
    }
}
