// Stand-in for the Alipay SDK's web auth window (com.alipay.sdk.auth.widget), which the served
// alipaysdk-android no longer holds: a title bar with back and refresh buttons, a progress bar and
// a WebView; it shows what it loads and nothing more.

package com.alipay.sdk.auth.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.web.WindowListener;

/** One web page of the auth flow with its title bar. */
public class WebViewWindow extends LinearLayout {
    /** Posts the button re-enable after a tap. */
    public static final Handler j = new Handler(Looper.getMainLooper());
    /** The back button. */
    public final Button a;
    /** The refresh button. */
    public final Button c;
    /** The loading progress bar. */
    public final ProgressBar d;
    /** The page that owns this window. */
    public Object f;
    /** Hears the button taps. */
    public WindowListener h;
    private final TextView title;
    private final WebView webView;

    public WebViewWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        a = new Button(context);
        a.setText("<");
        title = new TextView(context);
        c = new Button(context);
        c.setText("\u21bb");
        c.setVisibility(INVISIBLE);
        bar.addView(a);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(c);
        addView(bar);
        d = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(d);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Loads the URL (or javascript: URL) in the page. */
    public void b(String url) {
        webView.loadUrl(url);
    }

    /** Releases the WebView. */
    public void c() {
        webView.removeAllViews();
        webView.destroy();
    }

    public WebView getWebView() {
        return webView;
    }

    public View getRefreshButton() {
        return c;
    }

    public TextView getTitle() {
        return title;
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }
}
