/*
 * Turns native ad load results into callbacks on the request it was built with: a failure for an
 * empty list or an error, or one success wrapping ad data with the request's config and ad info.
 */
package ad.gdt.nativead;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class NativeAdLoadListener implements NativeADUnifiedListener {
    public final AdLoadRequest loadRequest;

    public NativeAdLoadListener(AdLoadRequest loadRequest) {
        this.loadRequest = loadRequest;
    }

    @Override
    public final void onADLoaded(List list) {
        AdLoadRequest req = this.loadRequest;
        if (list == null || list.size() <= 0)
            req.callback.notifyAdFailed(80001, "load list is empty");
        else for (Object ll : list) {
            NativeUnifiedADData data = (NativeUnifiedADData) ll;
            if (data != null) {
                req.callback.notifyAdSuccess(new NativeAdWrapper(req, data, req.config, req.adInfo), req.adInfo);
                // Only the first non-null entry is reported, and a list holding only nulls
                // produces neither callback.
                break;
            }
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        AdLoadRequest req = this.loadRequest;
        if (error != null) req.callback.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        else req.callback.notifyAdFailed(80001, "error is null");
    }
}
