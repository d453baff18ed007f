// Stand-in for the Alipay SDK's web auth page controller (com.alipay.sdk.m.f.c of the bundled SDK,
// not in the served alipaysdk-android): it shows one WebViewWindow that loads the auth URL. Alipay's
// sign-in is a service that is not rebuilt: an "同意授权" button stands for the user agreeing on
// Alipay's page and answers the waiting request (mqpNotifyName) with a fresh auth code.

package com.alipay.sdk.m.f;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alipay.sdk.auth.widget.WebViewWindow;

import java.util.Stack;
import java.util.UUID;

import ads.ShareResultHandler;
import enums.AlipayAuthTask;

import app.web.WindowListener;

/** The auth page: its activity, its current window and the windows stacked under it. */
public class c extends FrameLayout implements WindowListener {
    /** The activity showing the page. */
    public final Activity a;
    /** Whether back closes the page instead of going back in the web history. */
    public boolean c;
    /** The request method the page was opened with. */
    public String d;
    /** Whether back records a cancel and closes while the page has history. */
    public boolean f;
    /** The current window. */
    public final WebViewWindow g;
    /** The windows opened over the first one. */
    public final Windows h = new Windows();

    /** Holds the stacked windows. */
    public static final class Windows {
        public final Stack<WebViewWindow> b = new Stack<>();
    }

    public c(Activity activity) {
        super(activity);
        a = activity;
        g = new WebViewWindow(activity);
        g.f = this;
        g.h = this;
        addView(g);
    }

    /** Loads the URL in the current window; its request is answered by the agree button. */
    public void a(String url) {
        g.b(url);
        String scheme = Uri.parse(url).getQueryParameter("scheme");
        String request = scheme == null ? null : Uri.parse("?" + scheme).getQueryParameter("mqpNotifyName");
        Button agree = new Button(a);
        agree.setText("同意授权");
        agree.setOnClickListener(v -> {
            ShareResultHandler handler = AlipayAuthTask.getPending().remove(request);
            a.finish();
            if (handler != null) {
                Bundle result = new Bundle();
                result.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
                handler.onShareResult(9000, "", result);
            }
        });
        addView(agree, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }
}
