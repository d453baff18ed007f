/*
 * Shows a web authorization page in a view of type c and records a status when the user backs out
 * of it. onCreate claims the pending AuthCallback from CacheRegistry by the intent's UUID and
 * checks the url extra against a host pattern. It then applies the other extras to the view,
 * passes the url to page.a, and only after that stores the view in field a. onBackPressed and
 * onDestroy work through that field under the view's lock, and back presses record a status in
 * ResultStore before finishing.
 */
package com.alipay.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.registry.CacheRegistry;
import authcache.AuthCallback;

import com.alipay.sdk.auth.widget.WebViewWindow;
import com.alipay.sdk.m.f.c;

import result.ResultStore;

import status.ResultStatus;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Stack;
import java.util.UUID;
import java.util.regex.Pattern;

public class H5OpenAuthActivity extends Activity {
    /**
     * Null until onCreate finishes setting up the view; while it is null, back just finishes and
     * onDestroy skips cleanup.
     */
    public c a = null;

    @Override
    public final void onBackPressed() {
        if (a == null) {
            finish();
            return;
        }
        c page = a;
        synchronized (page) {
            if (page.a == null) {
                return;
            }
            // Without a web view there is no history to check, so the activity finishes without
            // recording a status.
            if (page.g == null || page.g.getWebView() == null) {
                page.a.finish();
                return;
            }
            if (page.g.getWebView().canGoBack()) {
                // With page.f set, having history still ends the flow with status 6002 instead of
                // stepping back.
                if (page.f) {
                    int status = ResultStatus.resolve(6002);
                    ResultStore.setResult(ResultStatus.codeOf(status), ResultStatus.memoOf(status));
                    page.a.finish();
                    return;
                }
                page.g.getWebView().goBack();
                return;
            }
            // With no history left, back ends the flow with status 6001.
            int status = ResultStatus.resolve(6001);
            ResultStore.setResult(ResultStatus.codeOf(status), ResultStatus.memoOf(status));
            page.a.finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String cookie;
        String method;
        String title;
        boolean backIsExit;
        String url;
        try {
            // Window setup errors are ignored so creation goes on.
            super.requestWindowFeature(1);
            getWindow().addFlags(8192);
        } catch (Throwable e) {
        }
        super.onCreate(bundle);
        try {
            Intent intent = getIntent();
            AuthCallback request = null;
            if (intent != null) {
                // The pending request is registered under the UUID carried by the intent.
                Serializable uuid = intent.getSerializableExtra("i_uuid_b_c");
                if (uuid instanceof UUID) {
                    // remove claims the entry, so a second launch with the same UUID finds none
                    // and finishes.
                    request = (AuthCallback) CacheRegistry.entries.remove(uuid);
                }
            }
            if (request == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }
        try {
            BaseBundle extras = getIntent().getExtras();
            // A missing extras bundle or url makes this line or the match below throw, which the
            // catch turns into finish.
            url = extras.getString("url", null);
            // Only alipay, alipaydev and taobao hosts may be loaded.
            if (!Pattern.compile("^http(s)?://([a-z0-9_\\-]+\\.)*(alipaydev|alipay|taobao)\\.(com|net)(:\\d+)?(/.*)?$").matcher(url).matches()) {
                finish();
                return;
            }
            cookie = extras.getString("cookie", null);
            method = extras.getString("method", null);
            title = extras.getString("title", null);
            extras.getString("version", "v1");
            backIsExit = extras.getBoolean("backisexit", false);
        } catch (Exception e) {
            finish();
            return;
        }
        try {
            c page = new c(this);
            setContentView(page);
            synchronized (page) {
                page.d = method;
                page.g.getTitle().setText(title);
                page.c = backIsExit;
            }
            if (!TextUtils.isEmpty(cookie)) {
                CookieSyncManager.createInstance(page.a.getApplicationContext()).sync();
                CookieManager.getInstance().setCookie(url, cookie);
                CookieSyncManager.getInstance().sync();
            }
            page.a(url);
            // Assigned last, so a failure above leaves a null and back presses just finish.
            a = page;
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (a != null) {
            c page = a;
            synchronized (page) {
                // Release the current window and every stacked one.
                page.g.c();
                // page.h.b is cast to a Stack here; it is cleared after its windows' c() calls so
                // a later pass finds it empty.
                Stack stack = (Stack) page.h.b;
                if (!stack.isEmpty()) {
                    Iterator it = stack.iterator();
                    while (it.hasNext()) {
                        ((WebViewWindow) it.next()).c();
                    }
                    stack.clear();
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Uri data = null;
        if (intent != null) {
            data = intent.getData();
        }
        // Starting an intent whose data begins with the alipays startapp prefix also closes this
        // activity; other intents leave it open.
        if (data != null && data.toString().startsWith("alipays://platformapi/startapp")) {
            finish();
        }
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        // Any Throwable from setting the orientation is swallowed.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Throwable e) {
        }
    }
}
