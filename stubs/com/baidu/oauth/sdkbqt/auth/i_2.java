// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt), which no registry serves: sign-in is
// not rebuilt; its web page shows nothing from Baidu and its activity answers "cancelled" at once.

package com.baidu.oauth.sdkbqt.auth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/** The sign-in web view. */
public class i_2 extends WebView {
    /** A flag the page handlers read. */
    public static int q;
    /** Page actions by name. */
    public final Map<String, Object> a = new HashMap<>();
    /** The owner's callback objects, as set by the app. */
    public Object b;
    public Object o;
    /** The progress bar, when there is one. */
    public ProgressBar i;
    /** The pending JavaScript prompt. */
    public JsPromptResult p;

    public i_2(Context context) {
        super(context);
    }

    /** Loads the url with the parameters as its query. */
    public void d(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        loadUrl(builder.build().toString());
    }

    /** Reloads the page. */
    public void i() {
        reload();
    }

    /** No page history is left: closes the screen. */
    public void j() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
