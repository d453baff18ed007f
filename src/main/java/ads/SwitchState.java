package ads;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily created holder of switch flags shared across the app.
 */
public final class SwitchState {
   @NonNull
   public static final Lazy instance = LazyKt.lazy(AdLambda.SWITCH_STATE);
   public boolean initialized;
   public boolean contentEnabled;
}
