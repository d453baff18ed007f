/*
 * Callable that calls getZoomOutBitmap on the mapper's splash ad when one is set. The bitmap is
 * not passed on, and call returns null in every case.
 */
package ad.gdt.nativead;

import com.qq.e.ads.splash.SplashAD;

import java.util.concurrent.Callable;

public final class ZoomOutCallable implements Callable<Object> {
    public final UserFlowMapper source;

    public ZoomOutCallable(UserFlowMapper userFlowMapper) {
        this.source = userFlowMapper;
    }

    @Override
    public Object call() {
        SplashAD splashAd = source.splashAd;
        if (splashAd != null) {
            splashAd.getZoomOutBitmap();
            return null;
        }
        return null;
    }
}
