// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (PlaceholderAd) that reports through the app's listeners; TTAdNative.noAd,
// set by a test, makes every load answer "no ad".

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every load answers on the main thread: with one placeholder ad, or NO_AD_CODE / NO_AD_MESSAGE. */
public final class TTAdNative {
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad";
    /** Set by a test that wants the "no ad" answer. */
    public static volatile boolean noAd;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
        PlaceholderAd.follow(context);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(listener, () -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE),
                () -> listener.onFeedAdLoad(new ArrayList<>(Collections.singletonList(ad("信息流广告", slot)))));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        answer(listener, () -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE),
                () -> listener.onDrawFeedAdLoad(new ArrayList<>(Collections.singletonList(ad("Draw广告", slot)))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(listener, () -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE),
                () -> listener.onNativeExpressAdLoad(new ArrayList<>(Collections.singletonList(ad("横幅广告", slot)))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(listener, () -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE),
                () -> listener.onRewardVideoAdLoad(ad("激励视频广告", slot)));
    }

    /** A loaded full-screen ad is cached at once. */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(listener, () -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE), () -> {
            PlaceholderAd ad = ad("全屏视频广告", slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** The placeholder loads at once; the timeout is not waited for. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        answer(listener, () -> listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MESSAGE)),
                () -> listener.onSplashLoadSuccess(ad("开屏广告", slot)));
    }

    private PlaceholderAd ad(String label, AdSlot slot) {
        return new PlaceholderAd(context, label, slot);
    }

    private void answer(Object listener, Runnable none, Runnable loaded) {
        if (listener != null) {
            handler.post(noAd ? none : loaded);
        }
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);
    }
}
