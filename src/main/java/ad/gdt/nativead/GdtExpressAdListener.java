/*
 * Receives the GDT NativeExpressAD load and lifecycle callbacks for one NativeAdLoadHolder. On
 * load, each express view with bound data becomes a GdtExpressNativeAd whose ad fields are pushed
 * through notifyNativeValue as a numerically keyed SparseArray. The wrapper is registered in the
 * shared static NativeAdLoadHolder.adMap, keyed by the view, and the bridge functions are reported
 * together as one success list. Later click, exposure, render and close callbacks find the wrapper
 * in that map and forward to it; close also drops the entry and destroys the view.
 */
package ad.gdt.nativead;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

public final class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    public final NativeAdLoadHolder loader;

    public GdtExpressAdListener(NativeAdLoadHolder loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty result is reported as failure code 80001 and no wrapper is created.
        if (list == null || list.size() == 0) {
            loader.gdtLoader.notifyAdFailed(80001, "list is empty");
            return;
        }
        List<Object> ads = new ArrayList<>();
        for (NativeExpressADView item : list) {
            // Null items and items without bound data are skipped silently; if every item is
            // skipped, notifyAdSuccess still receives an empty list.
            if (item != null && item.getBoundData() != null) {
                Function<SparseArray<Object>, Object> gmBridge = loader.gdtLoader.getGMBridge();
                GdtExpressNativeAd ad = new GdtExpressNativeAd(loader.gdtLoader, gmBridge);
                ad.destroyed = false;
                MediaListenerAdapter mediaListener = new MediaListenerAdapter(ad);
                ad.expressView = item;
                ad.loadHolder = loader;
                // The holder's isAsync flag decides whether the wrapper hands its SDK calls to
                // another thread.
                ad.runOnMainThread = loader.isAsync;
                SparseArray<Object> values = new SparseArray<>();
                // Pattern type maps to key 8060 as 2 → 5, 3 → 4, and every other type, including 1
                // and 4, → 3; only type 2 gets the media listener attached.
                if (item.getBoundData().getAdPatternType() == 2) {
                    item.setMediaListener(mediaListener);
                    values.put(8060, 5);
                } else if (item.getBoundData().getAdPatternType() == 4) {
                    values.put(8060, 3);
                } else if (item.getBoundData().getAdPatternType() == 1) {
                    values.put(8060, 3);
                } else if (item.getBoundData().getAdPatternType() == 3) {
                    values.put(8060, 4);
                } else {
                    values.put(8060, 3);
                }
                values.put(8033, Boolean.TRUE);
                values.put(8045, item.getBoundData().getTitle());
                values.put(8046, item.getBoundData().getDesc());
                values.put(8059, 3);
                // Client bidding reports the ECPM clamped at zero under 8016, so an ECPM of -1
                // becomes 0.0; multi bidding reports the ECPM level under 8058 instead, and other
                // modes report neither.
                if (ad.isClientBidding()) {
                    values.put(8016, Math.max(item.getBoundData().getECPM(), 0d));
                } else if (ad.isMultiBidding()) {
                    values.put(8058, item.getBoundData().getECPMLevel());
                }
                values.put(8033, Boolean.TRUE);
                ad.notifyNativeValue(values);

                // This entry is the only link the later callbacks have from a view to its wrapper;
                // it is removed only in onADClosed.
                NativeAdLoadHolder.adMap.put(item, ad);

                // The success list carries the bridge function for each ad, not the wrapper
                // itself.
                ads.add(gmBridge);
            }
        }
        loader.gdtLoader.notifyAdSuccess(ads);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            loader.gdtLoader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            loader.gdtLoader.notifyAdFailed(80001, "adError is null");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView ad) {
        HashMap m = NativeAdLoadHolder.adMap;
        if (m != null) {
            GdtExpressNativeAd an = (GdtExpressNativeAd) m.get(ad);
            if (an != null) {
                // This callback carries no close reason, so a fixed reason text is sent with the
                // dislike click, and the selection is reported with index -1.
                an.notifyDislikeClick("gdt信息流模板dislike接口无关闭原因", new HashMap<>());
                an.notifyDislikeSelect(-1, "gdt信息流模板dislike接口无关闭原因");
            }
            // The entry is removed even when no wrapper was found for the view.
            NativeAdLoadHolder.adMap.remove(ad);
        }
        // The SDK view is destroyed after the wrapper is notified, so the wrapper still sees a
        // live view during notification.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        HashMap m = NativeAdLoadHolder.adMap;
        if (m != null) {
            GdtExpressNativeAd an = (GdtExpressNativeAd) m.get(ad);
            if (an != null) {
                an.notifyOnClickAd();
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        HashMap m = NativeAdLoadHolder.adMap;
        if (m != null) {
            GdtExpressNativeAd an = (GdtExpressNativeAd) m.get(ad);
            if (an != null) {
                an.notifyOnShowAd();
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView ad) {
        HashMap m = NativeAdLoadHolder.adMap;
        if (m != null) {
            GdtExpressNativeAd an = (GdtExpressNativeAd) m.get(ad);
            if (an != null) {
                an.notifyRenderSuccess(-1, -2);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView ad) {
        HashMap m = NativeAdLoadHolder.adMap;
        if (m != null) {
            GdtExpressNativeAd an = (GdtExpressNativeAd) m.get(ad);
            if (an != null) {
                // Render failure passes the failing view itself along with code 80003.
                an.notifyRenderFail(ad, 80003, "渲染失败");
            }
        }
    }

    /**
     * Leaving the application is not forwarded to any wrapper.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView ad) {

    }
}
