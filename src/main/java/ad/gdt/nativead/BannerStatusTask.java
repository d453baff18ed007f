/*
 * Reports a banner holder's state as a status code: 4 when it has no banner view or the view is
 * not valid, otherwise 2.
 */
package ad.gdt.nativead;

import com.qq.e.ads.banner2.UnifiedBannerView;

import gdt.GdtBannerAd;

import java.util.concurrent.Callable;

public final class BannerStatusTask implements Callable {
    public final GdtBannerAd bannerHolder;

    public BannerStatusTask(GdtBannerAd bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public Object call() {
        UnifiedBannerView v = this.bannerHolder.bannerView;
        return v == null || !v.isValid() ? 4 : 2;
    }
}
