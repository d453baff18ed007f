/*
 * Dispatches clicks to one of four actions chosen by kind, each casting target to the type it
 * needs. Kind 0 handles the back and refresh buttons of a WebViewWindow. Kind 1 runs or defers a
 * daily welfare task depending on whether an ad is showing. Kind 2 calls into a WebViewActivity,
 * and any other kind opens system settings.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import manager.AdManager;
import app.welfare.WelfarePresenter;

import com.alipay.sdk.auth.widget.WebViewWindow;
import com.baidu.oauth.sdkbqt.view.WebViewActivity;

import app.welfare.factory.AppConfig;

import kotlin.Lazy;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                WindowListener listener = ((WebViewWindow) target).h;
                if (listener != null) {
                    // The clicked view is disabled and handed to ResultRunnable 256 ms later on
                    // WebViewWindow.j; while it stays disabled, further taps on it deliver no
                    // clicks.
                    view.setEnabled(false);
                    WebViewWindow.j.postDelayed(new ResultRunnable(0, view), 256L);
                    final WebViewWindow window = (WebViewWindow) target;
                    if (view == window.a) {
                        com.alipay.sdk.m.f.c controller = (com.alipay.sdk.m.f.c) listener;
                        synchronized (controller) {
                            synchronized (controller) {
                                Activity activity = controller.a;
                                WebViewWindow controllerWindow = controller.g;
                                if (activity != null && controllerWindow != null) {
                                    // With flag c set, back closes the activity; otherwise the
                                    // page's JS bridge receives 'h5BackAction' so the page handles
                                    // back itself.
                                    if (controller.c) {
                                        activity.finish();
                                    } else {
                                        controllerWindow.b("javascript:window.AlipayJSBridge.callListener('h5BackAction');");
                                    }
                                }
                            }
                        }
                        return;
                    } else if (view == window.c) {
                        synchronized ((com.alipay.sdk.m.f.c) listener) {
                            window.getWebView().reload();
                            // 4 is View.INVISIBLE, so the hidden refresh button keeps its layout
                            // space.
                            window.getRefreshButton().setVisibility(4);
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                Lazy lazy = AppConfig.instance;
                boolean active = AdManager.getInstance().isShowing();
                WelfarePresenter viewModel = (WelfarePresenter) target;
                // While an ad is showing, the task is only marked pending on the presenter instead
                // of being run now.
                if (active) {
                    viewModel.pending = true;
                    return;
                } else {
                    viewModel.handleDailyTask();
                    return;
                }
            case 2:
                ((WebViewActivity) target).c_3.i();
                return;
            default:
                Intent intent = new Intent("android.settings.SETTINGS");
                // 270532608 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, so
                // settings starts in its own task.
                intent.setFlags(270532608);
                ((com.baidu.oauth.sdkbqt.view.a_2) target).startActivity(intent);
                return;
        }
    }
}
