/*
 * Shared state for one splash ad: its coroutine job, loaded ad, loader, helper and the router that
 * points at the open-ad activity. finishActivity closes that activity, drops the reference and
 * clears the global ad-showing flag.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kq.bjmfdj.gnsdk.GnOpenAdActivity;

import app.callback3.CallbackRouter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

import manager.AdManager;

public final class SplashController {
   @NonNull
   public static final Lazy<SplashController> instance = LazyKt.lazy((Function0) ObjectFactory.Companion.getServiceFactory());

   @Nullable
   public Job job;
   @Nullable
   public CallbackRouter activityRef;
   @Nullable
   public CSJSplashAd splashAd;
   @Nullable
   public MinuteCallback loader;
   @Nullable
   public SplashHelper helper;
   public boolean loaded;

   public static final void finishActivity(SplashController controller) {
      CallbackRouter router = controller.activityRef;
      if (router != null) {
         ((GnOpenAdActivity)router.target).finish();
      }

      // The reference and the flag are cleared even when no router was set, so a repeat call only
      // clears them again.
      controller.activityRef = null;
      AdManager.adShowing = false;
   }
}
