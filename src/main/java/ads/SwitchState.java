/*
 * One shared instance, created by a factory on first access, that holds two flags, both false
 * until set.
 */
package ads;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SwitchState {
   @NonNull
   public static final Lazy instance = LazyKt.lazy((Function0) ObjectFactory.Companion.getViewFactory());
   public boolean initialized;
   public boolean contentEnabled;
}
