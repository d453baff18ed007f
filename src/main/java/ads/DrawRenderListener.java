/*
 * Places a rendered draw-feed ad view into a given container once rendering succeeds, and logs
 * both success and failure. The ad view is first detached from any earlier parent, then the
 * container is emptied, then the view is added as its only child. Show and click events are
 * ignored.
 */
package ads;

import androidx.annotation.NonNull;

import app.crash.util.AppUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import kotlin.Lazy;

public final class DrawRenderListener implements MediationExpressRenderListener {
   public final TTDrawFeedAd drawAd;
   public final FrameLayout container;

   public DrawRenderListener(TTDrawFeedAd drawAd, FrameLayout container) {
      this.drawAd = drawAd;
      this.container = container;
   }

   @Override
   public void onRenderSuccess(@NonNull View view, float width, float height, boolean isExpress) {
      Lazy loggerLazy = AnalyticsLogger.Companion.getLazyHolder();
      TTDrawFeedAd ad = this.drawAd;
      View adView = ad.getAdView();
      if (adView != null) {
         // An Android view can have only one parent, so adding it without this detach would throw
         // if the ad view already sits in another layout.
         ViewParent parent = adView.getParent();
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(adView);
         }
      }

      // Clearing first keeps a re-render from stacking a second ad view over the old one.
      this.container.removeAllViews();
      this.container.addView(ad.getAdView());
      AnalyticsLogger logger = AppUtils.getAnalyticsLogger();
      String message = "ad obj hashcode:" + ad.getAdView().hashCode();
      logger.getClass();
      AnalyticsLogger.log(message, this, false);
   }

   @Override
   public void onAdShow() {
   }

   @Override
   public void onAdClick() {
   }

   @Override
   public void onRenderFail(@NonNull View view, String message, int code) {
      Lazy loggerLazy = AnalyticsLogger.Companion.getLazyHolder();
      AppUtils.getAnalyticsLogger().getClass();
      AnalyticsLogger.log("onRenderFail", this, false);
   }
}
