/*
 * Lazily created shared splash state with a source, a tag, an optional splash activity and two
 * flags; the strings start null and the flags false.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.bjmfdj.ui.splash.SplashActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SplashState {
   @NonNull
   public static final Lazy<SplashState> instance = LazyKt.lazy((Function0) ObjectFactory.Companion.getDraftFactory());

   public String source;
   public String tag;
   @Nullable
   public SplashActivity activity;
   public boolean loaded;
   public boolean flag;
}
