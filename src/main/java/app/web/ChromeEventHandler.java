/*
 * Routes WebView chrome callbacks to one of two host views chosen by kind: kind 0 casts owner to
 * WebViewWindow, the other paths cast it to i_2. Console messages and alerts are customised only
 * for kind 1. Prompts and progress split into kind 0 and every other kind, titles are handled only
 * for kind 0, and everything else falls back to WebChromeClient.
 */
package app.web;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.auth.widget.WebViewWindow;
import com.baidu.oauth.sdkbqt.auth.i_2;

import adapter.DispatchTask;
import app.common.AppViewModel;
import app.dialog.ButtonListener;

public final class ChromeEventHandler extends WebChromeClient {
    public final int kind;
    public final ViewGroup owner;

    public ChromeEventHandler(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.owner = viewGroup;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        switch (this.kind) {
            case 1:
                AppViewModel.log(message + " -- From line " + lineNumber + " of " + sourceId);
                return;
            default:
                super.onConsoleMessage(message, lineNumber, sourceId);
                return;
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.kind) {
            case 1:
                i_2 loadingWebView = (i_2) owner;
                // Returning true tells the WebView the alert is handled here. The dialog ignores
                // back and outside touches, so its ok button is the only way out.
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(loadingWebView.getContext()).setTitle("JavaScript Message").setMessage(message).setPositiveButton("ok", new ButtonListener(1, jsResult));
                positiveButton.setCancelable(false);
                positiveButton.create();
                positiveButton.show();
                return true;
            default:
                return super.onJsAlert(webView, url, message, jsResult);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        switch (this.kind) {
            case 0:
                final WebViewWindow webViewWindow = (WebViewWindow) owner;
                final com.alipay.sdk.m.f.c controller = (com.alipay.sdk.m.f.c) webViewWindow.f;
                synchronized (controller) {
                    // A prompt that starts with "<head>" and contains "sdk_result_code:" runs
                    // ResultRunnable 12 on the controller activity's UI thread. Every prompt is
                    // cancelled and reported handled, so no native prompt dialog appears.
                    if (message.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        controller.a.runOnUiThread(new ResultRunnable(12, controller));
                    }
                    jsPromptResult.cancel();
                }
                return true;
            default:
                String[] results = {""};
                ((i_2) owner).post(new DispatchTask(this, message, jsPromptResult, results, 1));
                return true;
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        switch (this.kind) {
            case 0:
                ((WebViewWindow) owner).d.setVisibility(8);
                return;
            default:
                i_2 loadingWebView = (i_2) owner;
                View view = loadingWebView.i;
                if (view != null) {
                    // At 100 the bar is hidden. Below that it is shown again if gone (0 is
                    // View.VISIBLE) and set to the new value, so a new load after completion
                    // brings the bar back.
                    if (progress == 100) {
                        view.setVisibility(8);
                    } else {
                        if (view.getVisibility() == 8) {
                            loadingWebView.i.setVisibility(0);
                        }
                        loadingWebView.i.setProgress(progress);
                    }
                }
                super.onProgressChanged(webView, progress);
                return;
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        switch (this.kind) {
            case 0:
                WebViewWindow webViewWindow = (WebViewWindow) owner;
                com.alipay.sdk.m.f.c controller = (com.alipay.sdk.m.f.c) webViewWindow.f;
                synchronized (controller) {
                    if (!title.startsWith("http")) {
                        if (!webViewWindow.getUrl().endsWith(title)) {
                            controller.g.getTitle().setText(title);
                        }
                    }
                }
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }
}
