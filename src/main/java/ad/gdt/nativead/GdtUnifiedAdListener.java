/*
 * Receives GDT unified native load results for one NativeAdLoadHolder and turns each returned
 * NativeUnifiedADData into a GdtNativeAd2 wrapper. Each wrapper takes the holder's context, its
 * async flag, and the logo layout params and video option from slotValues. The ad's title,
 * description, app compliance info, images, bidding price and pattern type are pushed through
 * notifyNativeValue as a numerically keyed SparseArray. The bridge functions of all wrappers are
 * reported together through notifyAdSuccess, while an empty result or onNoAD reports failure.
 */
package ad.gdt.nativead;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class GdtUnifiedAdListener implements NativeADUnifiedListener {

    public final NativeAdLoadHolder loader;

    public GdtUnifiedAdListener(NativeAdLoadHolder loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // A null or empty list is reported as failure code 80001 with a fixed message.
        if (adList != null && adList.size() > 0) {
            List<Object> ads = new ArrayList<>();
            for (NativeUnifiedADData item : adList) {
                if (item != null) {
                    Function<SparseArray<Object>, Object> gmBridge = loader.gdtLoader.getGMBridge();
                    FrameLayout.LayoutParams logParams = null;
                    // Each item starts with a freshly built default VideoOption, replaced only
                    // when slotValues holds a VideoOption; logo params stay null unless slotValues
                    // holds FrameLayout.LayoutParams.
                    VideoOption option = new VideoOption.Builder().build();
                    if (loader.slotValues != null) {
                        Object v = loader.slotValues.getGdtNativeLogoParams();
                        if (v instanceof FrameLayout.LayoutParams) {
                            logParams = (FrameLayout.LayoutParams) v;
                        }
                        if (loader.slotValues.getGdtVideoOption() instanceof VideoOption) {
                            option = (VideoOption) loader.slotValues.getGdtVideoOption();
                        }
                    }
                    Context c = null;
                    // The context stays null when contextRef is null or yields null.
                    if (loader.contextRef != null) {
                        c = (Context) loader.contextRef.get();
                    }
                    GdtNativeAd2 an = new GdtNativeAd2(loader.gdtLoader, gmBridge);
                    an.destroyed = false;
                    an.callback = new UnifiedAdCallback(an);
                    an.context = c;
                    an.unifiedAd = item;
                    an.logoParams = logParams;
                    an.videoOption = option;
                    an.runOnMainThread = loader.isAsync;
                    SparseArray<Object> values = new SparseArray<>();
                    NativeUnifiedADAppMiitInfo mi = item.getAppMiitInfo();
                    // App compliance fields are set only for ads that provide this info; key 8047
                    // receives the package size narrowed to int.
                    if (mi != null) {
                        values.put(8056, mi.getAppName());
                        values.put(8057, mi.getAuthorName());
                        values.put(8078, mi.getPackageSizeBytes());
                        values.put(8047, (int)mi.getPackageSizeBytes());
                        values.put(8079, mi.getPermissionsUrl());
                        values.put(8080, mi.getPrivacyAgreement());
                        values.put(8081, mi.getVersionName());
                        // Any Throwable from getDescriptionUrl simply leaves 8551 unset.
                        try {
                            values.put(8551, mi.getDescriptionUrl());
                        } catch (Throwable ignored) {
                        }
                    }
                    values.put(8045, item.getTitle());
                    values.put(8046, item.getDesc());
                    values.put(8061, item.getCTAText());
                    values.put(8048, item.getIconUrl());
                    values.put(8050, item.getImgUrl());
                    values.put(8052, item.getPictureWidth());
                    values.put(8051, item.getPictureHeight());
                    values.put(8053, item.getImgList());
                    values.put(8082, (double) item.getAppScore());
                    values.put(8049, item.getTitle());
                    values.put(8055, item.isAppAd());

                    // Client bidding reports the ECPM clamped at zero under 8016, e.g. -1 becomes
                    // 0.0; multi bidding reports the ECPM level under 8058 instead.
                    if (an.isClientBidding()) {
                        values.put(8016, Math.max(item.getECPM(), 0.0));
                    } else if (an.isMultiBidding()) {
                        values.put(8058, item.getECPMLevel());
                    }

                    // Pattern type maps to key 8060 as 2 → 5, 1 or 4 → 3, and 3 → 4; any other
                    // type leaves 8060 unset.
                    if (item.getAdPatternType() == 2) {
                        values.put(8060, 5);
                    } else if (item.getAdPatternType() == 4 ||
                        item.getAdPatternType() == 1) {
                        values.put(8060, 3);
                    } else if (item.getAdPatternType() == 3 ){
                        values.put(8060, 4);
                    }
                    // Key 8059 is 4 for app ads and 3 for all others.
                    values.put(8059, item.isAppAd() ? Integer.valueOf(4) : Integer.valueOf(3));

                    // Key 8033 is false here, whereas the express listener sets it to true.
                    values.put(8033, Boolean.FALSE);
                    an.notifyNativeValue(values);
                    // The success list carries each ad's bridge function rather than the wrapper
                    // itself.
                    ads.add(gmBridge);
                }
            }
            loader.gdtLoader.notifyAdSuccess(ads);
        } else {
            loader.gdtLoader.notifyAdFailed(80001, "请求成功，但无广告可用");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's code and message are passed through when an error object is given; otherwise
        // code 80001 is reported with a fixed message.
        if (adError != null) {
            loader.gdtLoader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            loader.gdtLoader.notifyAdFailed(80001, "请求失败");
        }
    }
}
