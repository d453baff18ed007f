/*
 * Hands every WebView download to the system by opening its URL with a VIEW intent, ignoring the
 * other download details.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadStarter implements DownloadListener {
    public final Activity activity;

    public DownloadStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK. A bad URL or a missing handler app is
            // swallowed, so the download then does nothing.
            intent.setFlags(268435456);
            this.activity.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
