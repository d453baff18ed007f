// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (a coloured view naming its kind) that reports shown, clicked and closed
// through the app's listeners; a reward ad that is shown and closed reports its reward (first to the app's
// server, as the network's server-side callback, where csj.reward.callback names it).

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One loaded ad of any kind. Banner, feed and draw ads are a grey view with a close mark; reward,
 * full-screen and splash ads cover the screen (reward and full-screen ads in a window of their own,
 * over any dialog of the app's screen in front, as the real one opens its own screen over it, whichever
 * activity the app shows it from) until their close button (or, for the splash, its 5 s countdown) closes them.
 */
final class PlaceholderAd implements TTRewardVideoAd, TTFullScreenVideoAd, TTNativeExpressAd, TTDrawFeedAd,
        CSJSplashAd, MediationAdManager, MediationAdEcpmInfo {
    static final int SPLASH_SECONDS = 5;
    /** The app's resumed screen, followed from the app's first ad load on. */
    private static Application sApp;
    private static Activity sFront;

    private final Context context;
    private final String label;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private Dialog dialog;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private AdInteractionListener expressListener;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private SplashAdListener splashListener;
    private boolean closed;

    PlaceholderAd(Context context, String label, AdSlot slot) {
        this.context = context;
        this.label = label;
        this.slot = slot;
    }

    @Override
    public MediationAdManager getMediationManager() {
        return this;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return this;
    }

    /** A placeholder earns nothing. */
    @Override
    public String getEcpm() {
        return "0";
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    // ---- banner, feed and draw ads: a view the app puts into its container

    @Override
    public View getExpressAdView() {
        return getAdView();
    }

    @Override
    public View getAdView() {
        if (view == null) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.parseColor("#E0E0E0"));
            TextView text = text(label, Color.parseColor("#424242"), Color.TRANSPARENT);
            text.setOnClickListener(v -> {
                if (expressListener != null) expressListener.onAdClicked(v, 0);
                if (renderListener != null) renderListener.onAdClick();
            });
            frame.addView(text, new FrameLayout.LayoutParams(-1, dp(90)));
            TextView close = text("×", Color.WHITE, Color.parseColor("#757575"));
            close.setOnClickListener(v -> closeInline());
            frame.addView(close, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END | Gravity.TOP));
            view = frame;
        }
        return view;
    }

    /** Renders at once and is shown as soon as it has rendered. */
    @Override
    public void render() {
        View v = getAdView();
        if (expressListener != null) {
            expressListener.onRenderSuccess(v, -1, dp(90));
            expressListener.onAdShow(v, 0);
        }
        if (renderListener != null) {
            renderListener.onRenderSuccess(v, -1, dp(90), true);
            renderListener.onAdShow();
        }
    }

    /** The close mark: a feed ad is disliked, a banner dismissed. */
    private void closeInline() {
        if (dislike != null) {
            dislike.onShow();
            dislike.onSelected(0, "不感兴趣", false);
        }
        if (expressListener != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            expressListener.onAdDismiss();
        }
    }

    // ---- reward, full-screen and splash ads: they cover the screen

    /** Follows the screens of the app (once per application) for the reward ad to cover the one in front. */
    static void follow(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == sApp) return;
        sApp = app;
        sFront = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                sFront = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (sFront == a) sFront = null;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        cover(window(activity), "关闭");
        if (rewardListener != null) rewardListener.onAdShow();
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        cover(window(activity), "关闭");
        if (fullScreenListener != null) fullScreenListener.onAdShow();
    }

    /** A full-screen window of its own over the app's screen in front (else the one given) and its dialogs, as the SDK's ad screen is; only its close button ends it. */
    private ViewGroup window(Activity shownFrom) {
        Activity activity = sFront != null ? sFront : shownFrom;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        FrameLayout root = new FrameLayout(activity);
        dialog.setContentView(root);
        dialog.show();
        this.dialog = dialog;
        return root;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        cover(container, "跳过");
        if (splashListener != null) splashListener.onSplashAdShow(this);
        // the countdown ends the splash as the real one does
        handler.postDelayed(() -> close(2), SPLASH_SECONDS * 1000L);
    }

    private void cover(ViewGroup container, String closeText) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setBackgroundColor(Color.parseColor("#212121"));
        frame.setClickable(true);
        TextView text = text(label, Color.WHITE, Color.parseColor("#37474F"));
        text.setOnClickListener(v -> {
            if (rewardListener != null) rewardListener.onAdVideoBarClick();
            if (splashListener != null) splashListener.onSplashAdClick(this);
        });
        frame.addView(text, new FrameLayout.LayoutParams(-1, dp(200), Gravity.CENTER));
        TextView close = text(closeText, Color.WHITE, Color.parseColor("#E64A19"));
        close.setOnClickListener(v -> close(1));
        frame.addView(close, new FrameLayout.LayoutParams(dp(64), dp(32), Gravity.END | Gravity.TOP));
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        view = frame;
    }

    /** closeType 1: closed by the user, 2: the splash's countdown ended. */
    private void close(int closeType) {
        if (closed) return;
        closed = true;
        handler.removeCallbacksAndMessages(null);
        // the splash stays on its screen, which the app closes
        if (splashListener == null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (dialog != null) dialog.dismiss();
        if (rewardListener != null) {
            // watched to the end: the reward is earned before the ad closes
            rewardCallback();
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true, slot.getRewardAmount(), "", 0, "");
            Bundle extra = new Bundle();
            extra.putInt("reward_amount", slot.getRewardAmount());
            rewardListener.onRewardArrived(true, 0, extra);
            rewardListener.onAdClose();
        }
        if (fullScreenListener != null) fullScreenListener.onAdClose();
        if (splashListener != null) splashListener.onSplashAdClose(this, closeType);
    }

    /**
     * The ad network's server-side reward callback: the slot's user id and extra go to the address
     * the system property csj.reward.callback names (the app's server), before the app hears of the
     * reward; unset, nothing is sent.
     */
    private void rewardCallback() {
        String url = System.getProperty("csj.reward.callback");
        if (url == null) return;
        Object extra = slot.getMediationAdSlot() == null ? null : slot.getMediationAdSlot().getExtraObject().get("gromoreExtra");
        // off the main thread, as Android wants network calls; the app hears of the reward once it is sent
        Thread send = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url + "?user_id=" + encode(slot.getUserID()) + "&extra=" + encode(extra)).openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                Log.w("PlaceholderAd", "reward callback", e);
            }
        });
        send.start();
        try {
            send.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String encode(Object value) {
        return value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
    }

    private TextView text(String s, int color, int background) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setBackgroundColor(background);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
