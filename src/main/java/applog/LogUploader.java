/*
 * Sends a JSON body to a URL through the AppLog net client and reports the outcome on the main
 * thread. It does this by posting a runnable built around this uploader. When offline it posts
 * StatusRunnable(0, 2); after a normal return from the client it posts ResultRunnable(21). Any
 * Throwable, including one from the client, posts StatusRunnable(1, 2).
 */
package applog;

import app.callback.StatusRunnable;
import app.web.ResultRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apm.applog.AppLog;

import app.common.AppViewModel;

import java.util.HashMap;

public final class LogUploader implements Runnable {
    public final String apiKey;
    /**
     * Created on the main looper when the class loads, so every outcome runnable runs on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String body;
    public final RequestRecord callback;
    public final Context context;
    public final String url;

    public LogUploader(String url, String apiKey, String body, RequestRecord callback, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        Runnable task;
        Handler handler = LogUploader.mainHandler;
        try {
            if(!AppViewModel.isNetworkAvailable(this.context)) {
                task = new StatusRunnable(0, 2, this);
            }
            else {
                HashMap map = new HashMap();
                map.put("Content-Type", "application/json");
                map.put("X-APIKEY", this.apiKey);
                // The body is sent as bytes in the platform default charset, with the JSON content
                // type and API key headers.
                AppLog.getNetClient().a(this.url, map, this.body.getBytes());
                task = new ResultRunnable(21, this);
            }

            handler.post(task);
        }
        catch(Throwable e) {
            e.printStackTrace();
            handler.post(new StatusRunnable(1, 2, this));
        }
    }
}
