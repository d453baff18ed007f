/*
 * Mutable holder that groups the page, callback, banner view and activity used for one banner;
 * each reference starts null until assigned.
 */
package ads;

import androidx.annotation.Nullable;

import com.bytedance.sdk.nov.api.model.NovPage;
import com.kq.bjmfdj.base.BaseActivity;
import com.kq.bjmfdj.gnsdk.GnBannerView;

public final class BannerState {
   @Nullable
   public NovPage novPage;
   @Nullable
   public ObjectFactory callback;
   @Nullable
   public GnBannerView bannerView;
   @Nullable
   public BaseActivity activity;
}
