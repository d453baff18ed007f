package adn;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

/** A loaded ad as the mediation layer holds it (key 50005); its events go to listener. */
public class BannerAdData {
    /**
     * Both fields start as null, and whoever hands the ad over assigns them.
     */
    public UnifiedBannerView bannerView;
    public Function<SparseArray<Object>, Object> listener;
}
